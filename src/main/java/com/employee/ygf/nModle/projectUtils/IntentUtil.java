/*
 * Starts the given activity with CLEAR_TOP and SINGLE_TOP, so if an instance already sits in the
 * back stack, the activities above it are finished and that instance is reused and receives the
 * intent instead of a new one being created.
 */
package com.employee.ygf.nModle.projectUtils;

import android.app.Activity;
import android.content.Intent;

/**
 * @description: 跳转工具
 */

public class IntentUtil {

    /**
     * 回退型跳转
     */
    public static void trunBackToActivity(Activity activity, Class cls) {
        Intent intent = new Intent();
        int backFlag =
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.setFlags(backFlag);
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }
}
