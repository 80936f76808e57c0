/*
 * Shows messages as toasts through one Toast held in a static field, built from the application
 * context that ApplicationProxy provides; the deprecated show overloads forward to showToast.
 */
package com.calsalia.fm.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

public class ToastUtils {
    private static Toast mToast;

    @Deprecated
    public static void show(int resId) {
        showToast(Util.getString(resId));
    }

    @Deprecated
    public static void show(CharSequence sequence) {
        showToast(sequence);
    }

    public static void showToast(CharSequence sequence) {
        if (ApplicationProxy.getSingleInstance().getContext() != null) {
            // The first call creates the toast; later calls update its text and duration and reuse
            // it.
            if (mToast == null) {
                mToast = Toast.makeText(ApplicationProxy.getSingleInstance().getContext(),
                        sequence, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(sequence);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public static void showLong( CharSequence sequence) {

        // Builds a fresh long toast on every call, without the null-context check or the centered
        // gravity that showToast applies, and stores it as the shared toast.
        mToast = Toast.makeText(ApplicationProxy.getSingleInstance().getContext(), sequence,
                Toast.LENGTH_LONG);
        mToast.setText(sequence);

        mToast.show();
    }
}
