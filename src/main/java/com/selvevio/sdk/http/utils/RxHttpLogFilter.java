/*
 * Lazily created singleton that BaseRequest calls after each reply body is read. Its level decides
 * whether it logs nothing, only the URL, or the URL with parameters and the full body. It uses its
 * own fixed tag and ignores the HttpLog switches.
 */
package com.selvevio.sdk.http.utils;

import android.util.Log;

import java.util.Map;

/**
 * 网关接口日志级别：BODY 时打印地址、参数与返回内容
 */
public class RxHttpLogFilter {
    private static final String TAG = "RxHttpLogFilter";
    private static volatile RxHttpLogFilter instance;
    /**
     * Starts at NONE, so printLog returns at once until setPrintLevel is called.
     */
    private Level printLevel = Level.NONE;

    public enum Level {
        NONE,
        BASIC,
        BODY
    }

    private RxHttpLogFilter() {
    }

    public static RxHttpLogFilter getInstance() {
        if (instance == null) {
            synchronized (RxHttpLogFilter.class) {
                if (instance == null) {
                    instance = new RxHttpLogFilter();
                }
            }
        }
        return instance;
    }

    public void setPrintLevel(Level printLevel) {
        this.printLevel = printLevel;
    }

    public void printLog(String url, Map<String, String> params, String response) {
        if (printLevel == Level.NONE) {
            return;
        }
        if (printLevel == Level.BASIC) {
            Log.i(TAG, url);
        } else {
            // BODY output contains the whole response text, which can be large.
            Log.i(TAG, url + "? " + params + "\n" + response);
        }
    }
}
