/* Stand-in for the X5 web core (com.tencent.tbs:tbssdk, not served): debug logging, handed on to android.util.Log. */
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
