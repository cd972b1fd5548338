/*
 * Encrypts and decrypts strings with AES in CBC mode with padding, using a key and IV derived from
 * the configured encryption password and a per-message random salt. The derivation is PKCS12 with
 * SHA-256 over ITERATION_COUNT rounds. crypt dispatches to encrypt or decrypt. Encrypt produces
 * Base64 of a 2-byte version, the 16-byte salt and the ciphertext. Decrypt splits the decoded
 * bytes at those same fixed offsets and rebuilds an identical cipher from the recovered salt.
 */
package com.datastax.studio.security;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;

/**
 * Encrypt/decrypt password (using AES with CBC block cipher)</br>
 * </br>
 * When encrypting, the structure of encrypted string is parsed has follows:</br>
 * | version info | salt | encrypted password |</br>
 * Salt is a random byte array used in both encrypt/decrypt for "password stretching"</br>
 */
@Named
public class Crypter {
    final private SecurityProperties securityProperties;

    //Version, salt length in bytes
    private static final short CURRENT_VERSION = 1;
    private static final short VERSION_LENGTH = 2;
    /**
     * With VERSION_LENGTH this places the ciphertext at byte 18 of the decoded payload.
     */
    private static final short SALT_LENGTH = 16;
    /**
     * Decryption re-derives the key from the stored salt with this count and the configured
     * password, so changing either makes previously encrypted strings undecryptable.
     */
    private static final short ITERATION_COUNT = 100;


    @Inject
    public Crypter(SecurityProperties securityProperties) {
        this.securityProperties = securityProperties;
    }

    /**
     * Encrypt or decrypt string
     * @param mode
     * @param input
     * @return encrypted or decrypted string
     */
    public String crypt(CryptMode mode, String input) {
        // Null or empty input is returned unchanged in either mode; any mode other than ENCRYPT,
        // including null, decrypts.
        if (StringUtils.isEmpty(input))
            return input;
        else if (CryptMode.ENCRYPT.equals(mode))
            return this.encrypt(input);
        else
            return this.decrypt(input);
    }


    /**
     * Returns encrypted string, encoded in Base 64and includes salt
     * @param plainText password
     * @return encrypted and encoded password
     */
    private String encrypt(String plainText) {

        if (StringUtils.isEmpty(plainText)) {
            return plainText;
        }

        byte[] plainBytes = plainText.getBytes();
        try {

            byte[] salt = generateSalt();
            PaddedBufferedBlockCipher cipher = buildCipher(true, salt);
            byte[] outputBytes = getOutputBytes(plainBytes, cipher);
            byte[] version = getVersionBytes();
            // The version|salt|ciphertext order must match the offsets read by extractSalt and
            // getUnsaltedBytes. Example: a 5-byte password pads to one 16-byte block, giving
            // 2+16+16 = 34 bytes and 48 Base64 characters.
            return new String(Base64.encode(ArrayUtils.addAll(ArrayUtils.addAll(version, salt), outputBytes)));

        } catch (Exception ex) {
            throw new RuntimeException("Exception encrypting password: ", ex);
        }
    }

    private String decrypt(String encryptedText) {

        try {

            // Malformed input or a wrong password fails somewhere in these steps and is wrapped in
            // the RuntimeException below.
            byte[] encryptedBytes = Base64.decode(encryptedText.getBytes());
            bytesToShort(Arrays.copyOfRange(encryptedBytes, 0, VERSION_LENGTH));
            byte[] salt = extractSalt(encryptedBytes);
            byte[] bytes = getUnsaltedBytes(encryptedBytes);

            PaddedBufferedBlockCipher cipher = buildCipher(false, salt);
            byte[] outputBytes = getOutputBytes(bytes, cipher);
            return new String(outputBytes);

        } catch (Exception ex) {
            throw new RuntimeException("Exception decrypting encryptedText: ", ex);
        }
    }


    private byte[] getUnsaltedBytes(byte[] bytes) {
        // 2 + 16 = 18: everything after the version and salt is ciphertext.
        int saltOffset = VERSION_LENGTH + SALT_LENGTH;
        return Arrays.copyOfRange(bytes, saltOffset, bytes.length);
    }


    private byte[] extractSalt(byte[] bytes) {
        int start = VERSION_LENGTH;
        int end = start + SALT_LENGTH;
        return Arrays.copyOfRange(bytes, start, end);
    }


    private byte[] getOutputBytes(byte[] inputBytes, PaddedBufferedBlockCipher cipher) throws InvalidCipherTextException {
        // getOutputSize is an upper bound. When decrypting it counts the padding that doFinal
        // later strips, so the buffer can be longer than the real output.
        byte[] tempBytes = new byte[cipher.getOutputSize(inputBytes.length)];

        int offset = cipher.processBytes(inputBytes, 0, inputBytes.length, tempBytes, 0);
        // doFinal flushes the last block, adding padding when encrypting or removing it when
        // decrypting, and returns the bytes written from offset onward.
        int last = cipher.doFinal(tempBytes, offset);

        // drop off extra bytes which are not part of the output
        byte[] outputBytes = new byte[offset + last];
        System.arraycopy(tempBytes, 0, outputBytes, 0, outputBytes.length);

        return outputBytes;
    }


    private PaddedBufferedBlockCipher buildCipher(boolean forEncryption, byte[] salt) {

        //Use PKCS12 generator to derive key and iv
        PKCS12ParametersGenerator paramsGenerator = new PKCS12ParametersGenerator(new SHA256Digest());

        char[] encryptionPasswordChars = securityProperties.getEncryptionPassword().toCharArray();

        // Converts the password to big-endian UTF-16 bytes with a two-byte zero terminator, the
        // form the PKCS12 generator expects.
        byte[] pkcs12PasswordBytes = PBEParametersGenerator.PKCS12PasswordToBytes(encryptionPasswordChars);
        paramsGenerator.init(pkcs12PasswordBytes, salt, ITERATION_COUNT);

        // This yields a 256-bit AES key and a 128-bit IV matching AES's 16-byte block. Both depend
        // only on password, salt and iteration count, which is how decrypt reproduces them.
        ParametersWithIV params = (ParametersWithIV)paramsGenerator.generateDerivedParameters(256, 128);

        // AES/CBC with padding
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
        cipher.init(forEncryption, params);

        return cipher;
    }


    private byte[] generateSalt() {
        byte[] salt = new byte[SALT_LENGTH];
        // A fresh salt per call means encrypting the same text twice gives different outputs.
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(salt);
        return salt;
    }


    public byte[] getVersionBytes() {
        // ByteBuffer is big-endian by default, so version 1 becomes bytes 0x00 0x01.
        return ByteBuffer.allocate(VERSION_LENGTH).putShort(CURRENT_VERSION).array();
    }

    public short getVersion() {
        return CURRENT_VERSION;
    }

    public short bytesToShort(byte[] bytes) {
        // flip resets the position so getShort reads from the start. An array longer than
        // VERSION_LENGTH overflows the buffer and throws.
        return ((ByteBuffer) ByteBuffer.allocate(VERSION_LENGTH).put(bytes).flip()).getShort();
    }

}
