/*
 * Two stateless helpers: one checks whether a package is installed, the other reads the system
 * status bar height.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception is the only not-installed signal here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, and the height is then
        // reported as 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
