/*
 * Shows centred toasts with a custom inflated layout through one lazily created shared instance.
 * shortToast and longToast only choose the duration and hand off to showToast, which posts the
 * building work through the handler from AppUtil, so the toast is made later, not during the call.
 * The latest built toast is kept in mToast so that cancelToast can cancel it.
 */
package com.employee.ygf.aliyunrct.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;

public class ToastUtils {

    private ToastUtils() {
    }

    private static ToastUtils inject;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops a thread
     * that waited on the lock from making another instance.
     */
    public static ToastUtils get() {
        if (inject == null)
            synchronized (ToastUtils.class) {
                if (inject == null)
                    inject = new ToastUtils();
            }
        return inject;
    }

    public void shortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void longToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private Toast mToast;

    private void showToast(final String msg, final int len) {
        AppUtil.getHandler().post(() -> {
            mToast = Toast.makeText(AppUtil.getApplication(), msg, len);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            View v = LayoutInflater.from(AppUtil.getApplication()).inflate(R.layout.base_layout_toast, null);
            TextView tv = (TextView) v.findViewById(R.id.tipTv);
            mToast.setView(v);
            // An empty message still replaces mToast with a built toast, but that toast is never
            // shown.
            if (!StringUtils.isEmpty(msg)) {
                tv.setText(msg);
                mToast.show();
            }
        });
    }

    public void cancelToast() {
        // Reads the field once so the null check and the cancel use the same toast. This runs at
        // once, so a show still waiting in the handler queue is not affected.
        Toast mToast = this.mToast;
        if (mToast != null)
            mToast.cancel();
    }

}
