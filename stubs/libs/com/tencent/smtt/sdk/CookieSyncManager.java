/* Stand-in for the X5 web core (com.tencent.tbs:tbssdk, not served): writes the web view's cookies to storage, through android.webkit.CookieManager. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieSyncManager {

    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) instance = new CookieSyncManager();
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) throw new IllegalStateException("CookieSyncManager.createInstance() needs to be called first");
        return instance;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
