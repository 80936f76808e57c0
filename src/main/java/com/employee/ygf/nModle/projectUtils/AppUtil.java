/*
 * Holds process-wide static state: the Application, a main-looper Handler and, through
 * OkHttpUtils, the shared HTTP client. init must run first, because getApplication and
 * getScreenWidth read sApplication directly, while getHandler can create its Handler on demand. It
 * also offers a foreground check and a one-second repeat-click guard.
 */
package com.employee.ygf.nModle.projectUtils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.employee.ygf.nModle.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 全局的 Application、主线程 Handler 与网络客户端，由 Application.onCreate 调用 init
 */
public class AppUtil {
    private static Application sApplication;
    private static Handler sHandler;
    /**
     * Shared by every caller of isFastClick, so a click on one view within a second of a click on
     * any other also counts as fast.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
        OkHttpUtils.initClient(null);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static OkHttpClient getOkHttpClient() {
        return OkHttpUtils.getOkHttpClient();
    }

    /**
     * 应用是否在前台
     */
    public static boolean isRunForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process must match the package name and have exactly foreground importance; a
            // merely visible state does not count.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 一秒内的重复点击返回 true
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // For example, clicks at 10000 and 10800 ms make the second return true; the time is
        // stored even then, so steady taps every 800 ms keep returning true.
        boolean flag = currentClickTime - lastClickTime < FAST_CLICK_DELAY_TIME;
        lastClickTime = currentClickTime;
        return flag;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = sApplication.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
