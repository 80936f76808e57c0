/*
 * Logs the user out through CommonUtils.loginOut(true) when a page asks for it, unless the
 * activity's fragment manager is already destroyed.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.nView.utils.CommonUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * @Description: 退出登陆
 */
public class ProtocolLoginOut extends NativeProtocol  {

    @Override
    public void handleUrl(FragmentActivity activity, WebView webView, Uri uri) {
        if (activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        CommonUtils.loginOut(true);
    }

    @Override
    public String host() {
        return "loginOutApp";
    }
}
