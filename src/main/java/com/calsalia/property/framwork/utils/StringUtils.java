/*
 * Small string checks for empty values, existing local paths and http addresses, plus a normaliser
 * that turns several newline spellings into real line breaks.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * @类描述：字符串业务工具类
 */
public class StringUtils {


    /**
     * 判断字符串是否为空
     */
    public static boolean isNull(String str) {
        // The literal text "null" counts as empty, along with null and "".
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为本地路径
     */
    public static boolean isPath(String str) {
        if (isNull(str)) {
            return false;
        }
        return new File(str).exists();
    }

    /**
     * 判断字符串是否不是本地路径
     */
    public static boolean NotPath(String str) {
        return !isPath(str);
    }

    /**
     * 判断字符串是否为网络url地址
     */
    public static boolean isUrl(String str) {
        if (isNull(str)) {
            return false;
        }
        return str.toLowerCase().startsWith("http")
                || str.toLowerCase().startsWith("https");
    }

    /**
     * 将字符串中的特殊换行符\n转为真正的换行符
     */
    public static String processNewLine(String o) {
        if (TextUtils.isEmpty(o)) {
            return "";
        }
        // Alternatives are tried left to right, so "\r\n" is replaced as one pair before a lone
        // "\r" or "\n" can match. Escaped text such as a backslash followed by n, and "/n" or "/r"
        // inside ordinary text, also become newlines.
        return o.replaceAll("\\r\\n|\\n\\r"
                + "|\\\\n|\\n|/n|//n"
                + "|\\\\r|\\r|//r|/r", "\n");
    }
}
