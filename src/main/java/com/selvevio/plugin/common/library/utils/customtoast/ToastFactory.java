package com.selvevio.plugin.common.library.utils.customtoast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义时长的提示: a centred toast shown for the given milliseconds.
 */
public class ToastFactory {

    private static ToastFactory instance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    private ToastFactory(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ToastFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ToastFactory(context);
        }
        return instance;
    }

    public void makeTextShow(String text, long duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        final Toast toast = Toast.makeText(mContext, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        mToast = toast;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
