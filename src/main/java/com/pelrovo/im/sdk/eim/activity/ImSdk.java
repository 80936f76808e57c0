/*
 * Holds one process-wide context, set by the first non-null init call; get returns null until
 * then.
 */
package com.pelrovo.im.sdk.eim.activity;

import android.content.Context;

/**
 * IM 模块的全局 Context，由首个 IM 界面（ActivitySupport）登记
 */
public class ImSdk {
    private static Context sContext;

    public static void init(Context context) {
        // Later calls are ignored, and storing the application context keeps no activity alive.
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static Context get() {
        return sContext;
    }
}
