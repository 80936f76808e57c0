package com.selvevio.plugin.common.library.luca.crash;

import android.content.Context;
import android.content.Intent;

/**
 * 崩溃日志上报入口: picks the report host for the environment and starts UploadService, which
 * sends the stored crash logs.
 */
public class CrashReport {

    private static volatile CrashReport instance;
    private boolean mUrlReady;

    private CrashReport() {
    }

    public static CrashReport getInstance() {
        if (instance == null) {
            synchronized (CrashReport.class) {
                if (instance == null) {
                    instance = new CrashReport();
                }
            }
        }
        return instance;
    }

    /**
     * isApi: the production host, else the QA host. The report urls are prefixed once.
     */
    public void setBaseUrl(boolean isApi) {
        if (mUrlReady) {
            return;
        }
        LucaConstant.BASE_URL = isApi ? LucaConstant.API_BASEURL : LucaConstant.QA_BASEURL;
        LucaConstant.initReportUrl();
        mUrlReady = true;
    }

    public void upload(Context context) {
        if (context == null) {
            return;
        }
        context.startService(new Intent(context, UploadService.class));
    }
}
