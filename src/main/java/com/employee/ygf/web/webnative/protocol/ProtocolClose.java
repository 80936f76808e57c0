/*
 * Closes the browser activity that sent the URL, unless its fragment manager is already destroyed,
 * in which case the request is ignored.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.tencent.smtt.sdk.WebView;

/**
 * @Description: 关闭CONTROLLER
 */
public class ProtocolClose extends NativeProtocol {

    @Override
    public void handleUrl(FragmentActivity activity, WebView webView, Uri uri) {
        if (activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        activity.finish();
    }

    @Override
    public String host() {
        return "closeController";
    }
}
