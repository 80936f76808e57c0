package com.selvevio.plugin.common.library.utils;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    private SystemUtil() {
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * 手机厂商, lower case
     */
    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
    }

    public static boolean isXiaoMi() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return "xiaomi".equals(manufacturer) || "xiaomi".equals(getDeviceBrand()) || "redmi".equals(getDeviceBrand());
    }
}
