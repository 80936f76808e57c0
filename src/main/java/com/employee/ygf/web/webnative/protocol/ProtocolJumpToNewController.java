/*
 * Opens a new browser screen for a target URL that the page passes inside a JSON parameter. It
 * reads the first query parameter named 'urlParams', in any letter case, and takes its 'targetUrl'
 * field through GsonUtils.optString.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.web.BrowserActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;
import java.util.Set;

@Deprecated
public class ProtocolJumpToNewController extends NativeProtocol {
    @Override
    public void handleUrl(FragmentActivity activity, WebView webView,  Uri uri) {
        if (activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        Set<String> paramList = uri.getQueryParameterNames();
        String targetUrl = "";
        Iterator<String> iterator = paramList.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.equalsIgnoreCase("urlParams")) {
                String value = uri.getQueryParameter(key);
                targetUrl = GsonUtils.optString(value, "targetUrl");
                break;
            }
        }
        // Nothing opens when the field is missing or empty, and the screen title is always the
        // fixed text.
        if (StringUtils.isNotEmpty(targetUrl)) {
            EasyRouter.of(activity)
                    .with("BrowserActivity_url", targetUrl)
                    .with("BrowserActivity_title", "网页")
                    .target(BrowserActivity.class)
                    .start();
        }
    }

    @Override
    public String host() {
        return "jumpToNewController";
    }
}
