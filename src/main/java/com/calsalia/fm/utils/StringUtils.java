package com.calsalia.fm.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 字符串工具类
 */
public class StringUtils {
    /**
     * 判断字符串是否为空
     *
     * @param message 字符串
     */
    public static boolean isNull(String message) {
        // Null, "" and the literal text "null" all count as empty.
        return TextUtils.isEmpty(message) || "null".equals(message);
    }

    /**
     * 判断是否为本地路径
     *
     * @param message 字符串
     */
    public static boolean isPath(String message) {
        // A path counts only if it exists on disk at call time, so the result changes as files are
        // created or deleted.
        if (isNull(message)) {
            return false;
        }
        File file = new File(message);
        return file.exists();
    }

    public static boolean NotPath(String message) {
        return !isPath(message);
    }

    /**
     * 判断是否为URL连接
     *
     * @param message 字符串
     */
    public static boolean isUrl(String message) {
        if (isNull(message)) {
            return false;
        }

        // Lowercasing makes the check case-insensitive; only the prefix is examined.
        message = message.toLowerCase();

        return message.startsWith("http") || message.startsWith("https");
    }

    /**
     * 替换换行符
     *
     * @param message 字符串
     */
    public static String processNewLine(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        // Matches escaped sequences (backslash-n, backslash-r), real CR and LF, and slash forms
        // such as "/n". Alternatives are tried left to right, so the pairs "\r\n" and "\n\r" are
        // listed first and each becomes one line break.
        String reg = "\\r\\n|\\n\\r|\\\\n|\\n|/n|//n|\\\\r|\\r|//r|/r";
        message = message.replaceAll(reg, "\n");
        return message;
    }

    /**
     * 忽略换行符
     *
     * @param message 字符串
     */
    public static String ignoreChangeLine(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        String reg = "\\\\n|\\n|/n|//n|\\\\r|\\r|//r|/r|\\n\\r|\\r\\n";
        message = message.replaceAll(reg, "");
        return message;
    }
}
