/*
 * Decides whether in-app chat is available by reading the host application's version name and
 * comparing it, numerically part by part, against the minimum chat-capable version in
 * QD_PACKAGE_VERSIONNAME; an empty version name disables chat.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.PackageUtil;

/**
 * 包升级检查
 */

public class UpgradeCheckUtil {
    /**
     * 质量 包 最新给版本号
     */
    public static final int PLUGIN_QUALITY_LATEST_VERSION_CODE = 507;

    public static final String PLUGIN_PACKAGENAME_QUALITY = "com.calsalia.quality";
    /**
     * 框架包升级版本  qd上传  4.5.0版本支持内部聊天
     */
    public static final String QD_PACKAGE_VERSIONNAME = "4.5.0";

    public static boolean checkChatEnable() {
        String qdVersion = PackageUtil.getVersionName(BaseApplication.getApplication());
        //  如果 框架包版本 为空 或者 小于内部聊天适配的包版本（4.5.0） 就不支持聊天
        boolean enableChat = true;
        if (TextUtils.isEmpty(qdVersion)) {
            enableChat = false;
        } else if (compareVersion(qdVersion, QD_PACKAGE_VERSIONNAME) < 0) {
            enableChat = false;
        }
        LogUtil.d(enableChat+"====框架包版本号==qdVersion===="+qdVersion);
        return enableChat;
    }

    /**
     * 按数字逐段比较版本号
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Missing parts of the shorter version count as 0, so "4.5" equals "4.5.0", and "4.10.2"
        // is newer than "4.5.0" because 10 > 5 numerically.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? leadingNumber(pa[i]) : 0;
            long vb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String s) {
        // Only leading digits count, capped at 18 so the value fits in a long: "3beta" reads as 3
        // and "beta" as 0.
        String digits = s.trim().replaceAll("^(\\d{0,18}).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
