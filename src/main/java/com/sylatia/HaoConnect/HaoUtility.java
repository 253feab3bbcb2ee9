/*
 * Hashes text to lower-case hex; PasswordActivity uses it to send the MD5 of a typed password
 * instead of the password.
 */
package com.sylatia.HaoConnect;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HaoUtility {

    /** The MD5 digest of the UTF-8 bytes, as 32 lower-case hex digits. */
    public static String encodeMD5String(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives an int from 0 to 255 and %02x pads it to two digits, so byte 10
                // becomes "0a" and each of the 16 digest bytes adds two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
