package com.datastax.studio.security;

/**
 * Whether Crypter encrypts or decrypts.
 */
public enum CryptMode {
    ENCRYPT,
    DECRYPT
}
