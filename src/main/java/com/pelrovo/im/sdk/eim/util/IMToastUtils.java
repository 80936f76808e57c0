/*
 * Lazily created singleton with no state that shows short toasts.
 */
package com.pelrovo.im.sdk.eim.util;

import android.content.Context;
import android.widget.Toast;

public class IMToastUtils {
    private static IMToastUtils sInstance;

    public static synchronized IMToastUtils get() {
        if (sInstance == null) {
            sInstance = new IMToastUtils();
        }
        return sInstance;
    }

    /**
     * 显示短提示，并返回该 Toast
     */
    public Toast shortToast(Context context, String text) {
        // The application context keeps the toast from holding the calling activity; returning the
        // Toast lets callers cancel it.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
