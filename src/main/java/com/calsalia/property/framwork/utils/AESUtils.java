/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the result as uppercase hex
 * text. The public encrypt hashes the seed into a 16-byte key, the private encrypt puts a fresh IV
 * in front of the ciphertext, and toHex renders that buffer. decrypt parses the hex, takes the
 * first block as the IV and decodes the rest with the same key. Both public string methods print
 * any failure and return null.
 */
package com.calsalia.property.framwork.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    public static final String TAG = "AESUtils";

    // Made at random in each process, so no key ships with the app; what it encrypts is readable until the process ends.
    public static final String SEED = UUID.randomUUID().toString();

    /**
     * Like every getBytes and new String call here, this uses the platform default charset.
     */
    public static final byte[] SEEDARRAY = SEED.getBytes();

    public static String encrypt(String seed, String clear) {

        byte[] result = null;
        try {
            byte[] rawKey = getRawKey(seed.getBytes());
            result = encrypt(rawKey, clear.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The length is 2 × (16-byte IV + padded ciphertext); for example, 5 bytes of text pad to
        // 16, so 32 bytes become 64 hex characters.
        return toHex(result);
    }

    public static String decrypt(String seed, String encrypted) {

        byte[] result = null;
        String decrypted = null;
        try {
            byte[] rawKey = getRawKey(seed.getBytes());
            // Non-hex input or a wrong length makes toByte, the IV spec or doFinal throw; the
            // catch leaves decrypted null.
            result = decrypt(rawKey, toByte(encrypted));
            decrypted = new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    private static byte[] getRawKey(byte[] seed) throws Exception {
        // A seeded SHA1PRNG gives a new key on each call on Android, so the key is taken from the seed's digest.
        byte[] raw = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
        return raw;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A random IV for each message, sent ahead of the ciphertext for decrypt to read.
        byte[] iv = new byte[cipher.getBlockSize()];
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(clear);
        byte[] ivAndEncrypted = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);
        return ivAndEncrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Reads back the layout that encrypt writes: the first block (16 bytes) is the IV and the
        // remaining bytes are ciphertext.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(encrypted, 0, cipher.getBlockSize());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] decrypted = cipher.doFinal(encrypted, cipher.getBlockSize(), encrypted.length - cipher.getBlockSize());
        return decrypted;
    }

    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Each byte takes two hex digits, and an odd trailing digit is ignored; for example, "ABC"
     * gives the single byte 0xAB.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // The & 0x0f keeps the shifted high nibble of a negative byte in 0..15; for example,
        // (byte)0xAB appends 'A' then 'B'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
