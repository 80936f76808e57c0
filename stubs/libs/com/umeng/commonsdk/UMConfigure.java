/* Stand-in for the Umeng common SDK (com.umeng.umsdk:common, vendor, not served): keeps the app key, channel and
   push secret given at start-up. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;
    private static String pushSecret;
    private static boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.pushSecret = pushSecret;
        initialized = true;
    }

    public static boolean getInitStatus() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }
}
