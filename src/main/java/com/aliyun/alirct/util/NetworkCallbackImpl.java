/*
 * Adapts ConnectivityManager's callback into a one-method listener that hears only about lost
 * networks; every other callback keeps the base behaviour. A null listener makes losses silent.
 */
package com.aliyun.alirct.util;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

/**
 * 网络断开时回调（Android 5.0 及以上）
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    public interface NetWorkCheck {
        void onLost();
    }

    private final NetWorkCheck netWorkCheck;

    public NetworkCallbackImpl(NetWorkCheck netWorkCheck) {
        this.netWorkCheck = netWorkCheck;
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        if (netWorkCheck != null) {
            netWorkCheck.onLost();
        }
    }
}
