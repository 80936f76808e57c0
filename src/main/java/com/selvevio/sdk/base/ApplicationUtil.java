/*
 * Keeps the process-wide Application in a static field so that any code can obtain a Context. init
 * should be called first. Otherwise getContext falls back to reflection on the framework's
 * ActivityThread, caches the result, and returns null if that lookup fails.
 */
package com.selvevio.sdk.base;

import android.app.Application;
import android.content.Context;

public class ApplicationUtil {

    private static Application sApplication;


    private ApplicationUtil() {

    }

    public static void init(Application application) {
        ApplicationUtil.sApplication = application;
    }

    public static Context getContext() {
        if (sApplication == null) {
            sApplication = getApplication();
        }
        return sApplication;
    }

    // 通过反射 ActivityThread 获取当前 Application
    private static Application getApplication() {
        try {

            // Class.forName is itself invoked reflectively to load android.app.ActivityThread by
            // name.
            Class<?> clz = (Class<?>) Class.forName(Class.class.getName()).getMethod("forName",
                    new Class[]{
                            String.class})
                    .invoke(null, new Object[]{"android.app.ActivityThread"});

            if (clz == null) {
                return null;
            }

            // currentActivityThread is static, so it is invoked with a null receiver.
            // getApplication is then called on the returned thread object.
            Object at = clz.getMethod("currentActivityThread", new Class[0]).
                    invoke(null, new Object[0]);

            Object app = clz.getMethod("getApplication", new Class[0]).
                    invoke(at, new Object[0]);

            if (app != null) {
                return (Application) app;
            }

            return null;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;

    }

}
