/*
 * Converts dp to pixels by the screen density; adding 0.5 before the int cast rounds positive
 * results to the nearest pixel.
 */
package com.taldabex.qddialog.util;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
