package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕密度换算, set up once with init.
 */
public class LocalDisplay {

    public static float SCREEN_DENSITY = 1;
    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;

    private LocalDisplay() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_DENSITY = dm.density;
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
    }

    /**
     * The px size of a dp value.
     */
    public static float px2dp(float dp) {
        return dp * SCREEN_DENSITY;
    }

    public static int dp2px(float dp) {
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }
}
