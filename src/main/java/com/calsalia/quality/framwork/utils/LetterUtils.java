/*
 * Null-safe test that a Character is an ASCII letter; null and every other character return false.
 */
package com.calsalia.quality.framwork.utils;

/**
 * 人员按拼音首字母分组用
 */
public class LetterUtils {

    /**
     * 是否英文字母（A-Z、a-z）
     */
    public static boolean checkIsChar(Character c) {
        return c != null && ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'));
    }
}
