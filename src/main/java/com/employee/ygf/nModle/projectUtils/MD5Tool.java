/*
 * Hashes the UTF-8 bytes of the text; "%02x" pads each byte to two hex digits, so a digest is
 * always 32 characters, for example byte 0x0a gives "0a". A null input gives "".
 */
package com.employee.ygf.nModle.projectUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5（32 位小写十六进制）
 */
public class MD5Tool {

    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
