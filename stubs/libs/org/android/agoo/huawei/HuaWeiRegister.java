/* Stand-in for the Umeng Huawei push channel (com.umeng.umsdk:huawei-umengaccs, vendor, not served): notes that
   the app asked for Huawei push; on other devices there is nothing to register. */
package org.android.agoo.huawei;

import android.content.Context;
import android.os.Build;

public class HuaWeiRegister {
    public static void register(Context context) {
        boolean huawei = "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
        context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit()
                .putBoolean("huawei_registered", huawei).apply();
    }
}
