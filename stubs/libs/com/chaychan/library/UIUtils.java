/* Stand-in for ExpandableLinearLayout's helpers (com.github.chaychan:ExpandableLinearLayout, not served): dp to pixels. */
package com.chaychan.library;

import android.content.Context;

public class UIUtils {
    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
