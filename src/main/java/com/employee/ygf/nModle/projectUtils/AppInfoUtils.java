/*
 * Reads this app's own version name and code from PackageManager and the system status bar height.
 * Failed lookups give "" or 0 instead of throwing.
 */
package com.employee.ygf.nModle.projectUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本与状态栏高度
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getZhuangtaiLanHeight() {
        // Relies on AppUtil.init having stored the Application.
        Context context = AppUtil.getApplication();
        // The dimension is looked up by name in the "android" package; if it is not found, the id
        // is 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
