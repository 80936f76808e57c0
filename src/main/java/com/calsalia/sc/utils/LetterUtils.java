/*
 * Tests whether a character is an uppercase ASCII letter, and treats null as false.
 */
package com.calsalia.sc.utils;

/**
 * Information: 字母判断
 */
public class LetterUtils {

    private LetterUtils() {
    }

    //是否为A-Z的字母
    public static boolean checkIsChar(Character c) {
        return c != null && c >= 'A' && c <= 'Z';
    }
}
