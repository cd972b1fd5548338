// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): blob text helpers.
package com.datastax.driver.core.utils;

import java.nio.ByteBuffer;

public final class Bytes {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Bytes() {
    }

    /** "0x" and the buffer's remaining bytes in hexadecimal. */
    public static String toHexString(ByteBuffer bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("0x");
        for (int i = bytes.position(); i < bytes.limit(); i++) {
            int b = bytes.get(i) & 0xff;
            sb.append(HEX[b >> 4]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }

    /** Reads the text toHexString writes. */
    public static ByteBuffer fromHexString(String text) {
        if (!text.toLowerCase().startsWith("0x") || text.length() % 2 != 0) {
            throw new IllegalArgumentException("A CQL blob string must start with \"0x\" and have an even length: " + text);
        }
        byte[] bytes = new byte[(text.length() - 2) / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 + 2 * i, 4 + 2 * i), 16);
        }
        return ByteBuffer.wrap(bytes);
    }
}
