/*
 * Logs at error level, and writes the text "null" in place of a null message.
 */
package com.employee.ygf.nModle.selectoraddress.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
