/*
 * Base for helpers that do work for a Context and show a loading dialog and toasts; subclasses
 * call dialogOn when work starts and dialogOff when it ends.
 */
package com.calsalia.property.framwork.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.customtoast.CheckToastDisplayUtils;

/**
 * request dialog关闭开启
 */

public abstract class QdBaseService {
    protected Context mContext;
    public KProgressHUD mProgress;
    /**
     * Bound to the main looper, so the dismissal runs on the UI thread whatever thread calls
     * dialogOff.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected boolean isNotificationEnabled;

    public QdBaseService(Context ctx) {
        mContext = ctx;
        isNotificationEnabled = CheckToastDisplayUtils.isNotificationEnabled(mContext);
    }

    protected void dialogOn() {
        // A dialog already on screen is reused, so nested calls don't stack dialogs.
        if (mProgress!=null&& mProgress.isShowing()){
            return;
        }
        try {
            // Any exception from showing is printed and otherwise ignored, leaving mProgress as it
            // was.
            mProgress = DialogUtil.showLoading(mContext, "loading...", null, Float.valueOf(0.7f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dialogOff() {
        // Only a dialog that is showing at call time is dismissed, and errors from dismissing are
        // ignored.
        if (mProgress != null && mProgress.isShowing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception ex) {
                    }
                }
            });
        }

    }

    protected void showToast(String msg) {
        // A null message is ignored, so callbacks can pass error text straight through.
        if (msg == null) {
            return;
        }
        ToastUtil.show(mContext, msg);
    }

    protected void showToast(int msgId) {
        ToastUtil.show(mContext, msgId);
    }
}
