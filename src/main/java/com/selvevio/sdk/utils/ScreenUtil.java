/*
 * Reads density and pixel size from the context's display metrics and converts dp to px.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest value for non-negative input: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }
}
