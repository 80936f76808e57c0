/* Stand-in for toolsfinal (cn.finalteam:toolsfinal 1.1.5, not served): dp to pixel conversion. */
package cn.finalteam.toolsfinal;

import android.content.Context;

public class DeviceUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
