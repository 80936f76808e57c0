/* Stand-in for the Umeng Xiaomi push channel (com.umeng.umsdk:xiaomi-umengaccs, vendor, not served): on a Xiaomi
   device, registers the app for MIUI push with its Xiaomi app id and key. */
package org.android.agoo.xiaomi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        if (MiPushClient.shouldUseMIUIPush(context)) {
            MiPushClient.registerPush(context, appId, appKey);
        }
    }
}
