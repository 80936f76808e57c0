/*
 * Reads app and device metadata from the Android PackageManager and Build, with fallbacks when a
 * lookup fails. The version name comes from PropertyUtil entries when the IS_PACKAGING_AAR
 * property is "true", and from the installed package info otherwise. getAArVersionName applies the
 * same property check without needing a Context. The version code and package name fall back to
 * fixed values when the package lookup throws.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.Properties;

public class PackageUtil {

    public static final String PLATFORM = "android";

    /**
     * This is an inner class that holds only static constants, so callers read them as
     * PackageUtil.PackageName.X without any instance.
     */
    public class PackageName {
        public static final String Weixin = "com.tencent.mm";
        public static final String QQ = "com.tencent.mobileqq";
        public static final String Alipay = "com.eg.android.AlipayGphone";
    }

    public static boolean isAppExist(Context context, String pkName) {
        PackageManager pm = context.getPackageManager();
        // Scans every installed package with flags 0 and compares names exactly. A null or empty
        // list gives false.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null && packageInfos.size() > 0) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals(pkName)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        Properties prop = new Properties();
        PackageManager pm = context.getPackageManager();
        try {

            // When this property reads "true", the version name comes from AAR_VERSION_NAME and
            // the PackageManager is never queried. Any exception in either branch yields null.
            String isPackagingAar = PropertyUtil.getInstance().getValue("IS_PACKAGING_AAR");
            if ("true".equals(isPackagingAar)) {
                return PropertyUtil.getInstance().getValue("AAR_VERSION_NAME");
            } else {
                PackageInfo pkInfo = pm.getPackageInfo(context.getPackageName(), 0);
                return pkInfo.versionName;
            }

        } catch (Exception e) {
            return null;
        }
    }

    public static String getAArVersionName() {
        String isPackagingAar = PropertyUtil.getInstance().getValue("IS_PACKAGING_AAR");
        if ("true".equals(isPackagingAar)) {
            return PropertyUtil.getInstance().getValue("AAR_VERSION_NAME");
        } else {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        if (context == null) {
            // The version code is 7 both when no Context is given and when the package lookup
            // throws.
            return 7;
        }
        int initVersion = 7;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return pkInfo.versionCode;
        } catch (Exception e) {
            return initVersion;
        }
    }

    /**
     * 获取应用包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        // This default is returned only when getPackageInfo throws NameNotFoundException, after
        // the stack trace is printed.
        String packageName = "com.selvevio.sdk";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkInfo = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = pkInfo.packageName;
            return packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取操作系统版本号
     *
     * @return
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * 获取应用名称
     */
    public static String getApplicationName(Context context) {
        // Returns the fixed string whatever context is passed in.
        return "guanjia";
    }
}
