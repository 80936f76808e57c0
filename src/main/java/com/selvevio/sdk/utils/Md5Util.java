/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters; null is hashed as the
 * empty string.
 */
package com.selvevio.sdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 32位小写 md5
     */
    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns a signed byte into 0 to 255, so -1 prints as ff. A value below 16,
                // such as 10, prints as a, so a 0 is prepended to keep two characters per byte.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform requires MD5 support, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
