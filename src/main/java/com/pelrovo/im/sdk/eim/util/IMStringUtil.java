/*
 * String helpers that treat null, "" and the text "null" as empty.
 */
package com.pelrovo.im.sdk.eim.util;

import android.text.TextUtils;

public class IMStringUtil {

    /**
     * null 转为空串
     */
    public static String doEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean notEmpty(String s) {
        // Also rejects the four-letter text "null", not only null and "".
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }
}
