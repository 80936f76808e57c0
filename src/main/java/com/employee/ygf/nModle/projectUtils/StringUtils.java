/*
 * Thin wrappers over TextUtils where null and "" both count as empty; for example isEmpty(null) is
 * true and isNotEmpty(" ") is true.
 */
package com.employee.ygf.nModle.projectUtils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * 两个都为 null 时也相等
     */
    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
