/*
 * Converts dp to pixels by screen density, rounding to nearest; for example 10dp at density 1.5
 * gives 15.
 */
package com.employee.ygf.nModle.projectUtils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
