/*
 * Debounces taps: isFastClick returns true for a call within 500 ms of the last accepted click,
 * and only accepted clicks reset the timer.
 */
package com.calsalia.property.crm.util;

/**
 * app全局工具类
 */

public class AppUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
