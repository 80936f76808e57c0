/*
 * Shows short, centred toast messages from text or a string resource, using the application
 * context. Each call creates a new toast and stores it in the static field.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String hint) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(hint)) return;
        toast = Toast.makeText(context.getApplicationContext(), hint, Toast.LENGTH_SHORT);
        toast.setText(hint);
        //toast居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void show(Context context, int id) {
        if (context == null) return;
        // The resource is looked up again for setText, so both calls use the same string.
        toast = Toast.makeText(context.getApplicationContext(), context.getString(id), Toast.LENGTH_SHORT);
        toast.setText(context.getString(id));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
