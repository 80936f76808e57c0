/* Stand-in for Xiaomi push (MiPush SDK, vendor, not served): says whether MIUI push applies (a Xiaomi device) and
   keeps the app id and key registered for it. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Build;

public class MiPushClient {

    public static boolean shouldUseMIUIPush(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit()
                .putString("app_id", appId).putString("app_key", appKey).apply();
    }
}
