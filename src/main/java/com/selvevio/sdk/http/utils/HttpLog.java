/*
 * Gates android Log output through static flags that start false, so nothing is written until
 * debug turns them on; every message uses the shared tag prefix.
 */
package com.selvevio.sdk.http.utils;

import android.util.Log;

/**
 * 网关请求日志，EasyHttp.debug 打开后输出
 */
public class HttpLog {
    public static String customTagPrefix = "RxEasyHttp";
    public static boolean allowD = false;
    public static boolean allowI = false;
    public static boolean allowE = false;

    /**
     * One call sets the tag and all three levels together; passing false silences d, i and e
     * alike.
     */
    public static void debug(String tag, boolean isPrint) {
        customTagPrefix = tag;
        allowD = isPrint;
        allowI = isPrint;
        allowE = isPrint;
    }

    public static void d(String content) {
        if (allowD) {
            Log.d(customTagPrefix, content);
        }
    }

    public static void i(String content) {
        if (allowI) {
            Log.i(customTagPrefix, content);
        }
    }

    public static void e(String content) {
        if (allowE) {
            Log.e(customTagPrefix, content);
        }
    }
}
