package com.galdavo.smallvideorecord2;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * ZTE phones keep removable storage at /sdcard-ext.
     */
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
