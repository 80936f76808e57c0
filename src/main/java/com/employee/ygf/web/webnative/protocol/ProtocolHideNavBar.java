/*
 * Hides the sending page's navigation bar. The activity must be a BrowserActivity or the cast
 * throws ClassCastException, and the call is skipped once its fragment manager is destroyed.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.web.BrowserActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * @Description: 隐藏NAV
 */
public class ProtocolHideNavBar extends NativeProtocol {
    @Override
    public void handleUrl(FragmentActivity activity, WebView webView, Uri uri) {
        if (activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        ((BrowserActivity) activity).hideNavBar();
    }

    @Override
    public String host() {
        return "hideNavBar";
    }
}
