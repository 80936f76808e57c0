/*
 * Reports the device's connectivity and relays connectivity-change broadcasts to a listener. Both
 * paths read the active network through activeNetwork. The listener gets onLost when no network is
 * connected; otherwise it gets onAvailable with the network kind as WIFI, MOBILE or OTHER.
 */
package com.aliyun.alirct.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aliyun.alirct.AliConifg;

/**
 * 网络状态
 */
public class NetUtils {

    public enum NetWorkType {
        WIFI, MOBILE, OTHER
    }

    public interface OnNetWorkChangedListener {
        void onAvailable(NetWorkType type);

        void onLost();
    }

    /**
     * Returns null when the context or the service is missing, and callers treat that the same as
     * no connection.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected() {
        // Reads the context held by AliConifg instead of taking one as a parameter. If that
        // context is null, the result is false.
        NetworkInfo info = activeNetwork(AliConifg.get().getContext());
        return info != null && info.isConnected();
    }

    /**
     * 网络变化时回调（Android 5.0 以下使用广播）
     */
    public static void registerNetworkChangedCallBack(Context context, final OnNetWorkChangedListener listener) {
        // The receiver is registered on the application context, so it is tied to the app's
        // lifetime rather than to the caller's component.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = activeNetwork(context);
                if (info == null || !info.isConnected()) {
                    listener.onLost();
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    listener.onAvailable(NetWorkType.WIFI);
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    listener.onAvailable(NetWorkType.MOBILE);
                } else {
                    listener.onAvailable(NetWorkType.OTHER);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
