/*
 * Base for service helpers that show a loading HUD and toasts against a Context given at
 * construction. dialogOn and dialogOff share mProgress. dialogOff posts the dismiss through a
 * main-looper Handler so it can be called from a background thread, while dialogOn shows the HUD
 * directly on the caller's thread.
 */
package com.selvevio.plugin.common.library.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;

public abstract class QdBaseService {

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected Context mContext;

    public KProgressHUD mProgress;

    public QdBaseService(Context context){
        this.mContext = context;
    }

    /**
     * Does nothing if a HUD is already showing, so repeated calls don't stack dialogs. Any
     * exception from showing is printed and swallowed, leaving mProgress as it was.
     */
    protected void dialogOn() {
        if (null != mProgress && mProgress.isShowing()) {
            return;
        }
        try {
            mProgress = DialogUtil.showLoading(mContext, "loading...", null,0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The showing check happens now and the dismiss later on the main thread; if nothing is
     * showing, nothing is posted.
     */
    protected void dialogOff() {
        if (null != mProgress && mProgress.isShowing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    protected void showToast(String str){
        // A null message is ignored rather than shown.
        if(str == null) return;
        ToastUtil.show(mContext,str);
    }

    protected void showToast(int id){
        ToastUtil.show(mContext,id);
    }
}
