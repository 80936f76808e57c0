/*
 * Keeps the host Application in a static field behind a lazily created singleton. getInstance
 * replaces the stored application on every call, so the last one passed in wins. getApplication
 * falls back to ApplicationUtil's context, cast to Application, when none was stored.
 */
package com.selvevio.sdk.base;

import android.app.Application;

/**
 * 持有宿主的 Application，供各组件取全局 Context
 */
public class BaseApplication {
    private static BaseApplication instance;
    private static Application sApplication;

    private BaseApplication() {
    }

    public static BaseApplication getInstance(Application application) {
        sApplication = application;
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    public static Application getApplication() {
        if (sApplication == null) {
            sApplication = (Application) ApplicationUtil.getContext();
        }
        return sApplication;
    }
}
