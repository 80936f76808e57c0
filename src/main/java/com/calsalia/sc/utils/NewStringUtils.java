/*
 * Offers a null-or-empty check for any CharSequence, where both null and "" count as empty.
 */
package com.calsalia.sc.utils;

/**
 * 字符串工具类
 */
public class NewStringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
