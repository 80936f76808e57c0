/*
 * Reads the ANDROID_ID secure setting, and returns "unknown" in its place when it is null or
 * empty.
 */
package com.employee.ygf.nView.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识（ANDROID_ID），取不到时为 "unknown"
 */
public class DeviceUtils {

    /**
     * Suppresses the lint warning about reading hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? "unknown" : id;
    }
}
