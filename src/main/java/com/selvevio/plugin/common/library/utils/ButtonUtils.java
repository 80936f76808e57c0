/*
 * Filters repeated clicks with one state shared by all buttons: a click counts as a repeat only
 * when it has the same id as the last accepted click and comes within the interval.
 */
package com.selvevio.plugin.common.library.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    private ButtonUtils() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * True when the same button was clicked again within diff milliseconds.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime > 0 lets the very first click through.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        // Only accepted clicks update the state, so a burst is timed from its first click. For
        // example, with clicks at 0, 900 and 1100 ms, the one at 900 is rejected and the one at
        // 1100 is accepted.
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
