/*
 * Reports whether the active network is connected, either as a direct result or through a callback
 * that reads the application context itself.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvevio.sdk.base.ApplicationUtil;

public class NetworkUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvaliable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 判断当前网络状态后回调
     */
    public static void interfaceJudgment(OnNetStatus onNetStatus) {
        boolean status = isNetworkAvaliable(ApplicationUtil.getContext());
        if (onNetStatus != null) {
            // The callback runs synchronously on the caller's thread; a null callback means the
            // check runs and its result is discarded.
            onNetStatus.netStatus(status);
        }
    }

    public interface OnNetStatus {
        void netStatus(boolean status);
    }
}
