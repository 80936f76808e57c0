/*
 * Reads the active network from the system ConnectivityManager. isNetOK only asks whether that
 * network is connected, while getAPNType sorts it into one of the four NETTYPE codes. Both give
 * the no-network answer (false or NETTYPE_NONE) for a null context, a missing service or no active
 * network.
 */
package com.selvevio.plugin.common.library.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /** 没有网络 */
    public static final int NETTYPE_NONE = 0;
    /** WIFI */
    public static final int NETTYPE_WIFI = 1;
    /** 移动网络 wap 接入点 */
    public static final int NETTYPE_CMWAP = 2;
    /** 移动网络 net 接入点 */
    public static final int NETTYPE_CMNET = 3;

    private NetWorkUtils() {
    }

    /**
     * True when a network is connected.
     */
    public static boolean isNetOK(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型: NETTYPE_NONE, NETTYPE_WIFI, or for mobile data NETTYPE_CMWAP / NETTYPE_CMNET.
     */
    public static int getAPNType(Context context) {
        if (context == null) {
            return NETTYPE_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // cm may be null, so folding it into info lets one check cover both cases.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        // Only a connected non-WiFi network gets this far. An extra info of "cmwap" ends in "wap"
        // and gives NETTYPE_CMWAP, while "cmnet", any other value or null gives NETTYPE_CMNET.
        String extraInfo = info.getExtraInfo();
        if (extraInfo != null && extraInfo.toLowerCase().endsWith("wap")) {
            return NETTYPE_CMWAP;
        }
        return NETTYPE_CMNET;
    }
}
