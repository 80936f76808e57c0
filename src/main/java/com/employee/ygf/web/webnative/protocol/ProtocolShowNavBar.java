/*
 * Shows the sending page's navigation bar through BrowserActivity.showNavBar. The activity must be
 * a BrowserActivity, and the call is skipped once its fragment manager is destroyed.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.web.BrowserActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * @Description: 显示NAV 显示左右键
 */
public class ProtocolShowNavBar extends NativeProtocol {
    @Override
    public void handleUrl(FragmentActivity activity, WebView webView, Uri uri) {
        if (activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        ((BrowserActivity) activity).showNavBar();
    }

    @Override
    public String host() {
        return "showNavBar";
    }
}
