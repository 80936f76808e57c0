/*
 * Holds the package names of two plugins and a version code for one of them, plus an upgrade check
 * that returns false for every input as written.
 */
package com.calsalia.fm.utils;

/**
 * 升级判定工具类
 */
public class UpgradeCheckUtil {

    /**
     * 物业插件包名
     */
    public static final String PLUGIN_PACKAGENAME_PROPERTY = "com.calsalia.property";
    /**
     * 报修包名
     */
    public static final  String PLUGIN_PACKAGENAME_FM = "com.calsalia.fm";
    /**
     * 物业插件最新版本versionCode
     */
    public static final int PLUGIN_PROPERTY_LATEST_VERSION_CODE = 512;

    /**
     * 判定插件是否需要升级
     */
    public static boolean isNeedUpgrade(String pluginPackageName, int pluginVersionCode) {
        return false;
    }
}
