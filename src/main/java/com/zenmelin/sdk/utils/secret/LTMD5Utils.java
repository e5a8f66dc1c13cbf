/*
 * Hashes the text's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lower-case hex
 * characters; toHex pads each byte to two digits, so a byte of -1 becomes "ff".
 */
package com.zenmelin.sdk.utils.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex. */
public class LTMD5Utils {

    /** MD5 (hex) of the text's UTF-8 bytes; "" for null. */
    public static String Create_MD5(String text) {
        if (text == null) return "";
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this branch only turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        // Two hex characters per byte, so the builder never grows.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
