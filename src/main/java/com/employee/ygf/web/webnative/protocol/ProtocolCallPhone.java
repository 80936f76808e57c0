package com.employee.ygf.web.webnative.protocol;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;
import java.util.Set;

public class ProtocolCallPhone extends NativeProtocol {
    @Override
    public void handleUrl(final FragmentActivity activity, WebView webView, Uri uri) {
        // Does nothing once the activity's fragment manager is destroyed.
        if (activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        Set<String> paramList = uri.getQueryParameterNames();
        String phoneNum = "";
        Iterator<String> iterator = paramList.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.equalsIgnoreCase("telephone")) {
                phoneNum = uri.getQueryParameter(key);
                break;
            }
        }
        // A missing telephone parameter or an empty value starts nothing.
        if (StringUtils.isNotEmpty(phoneNum)) {
            Uri uri1 = Uri.parse(String.format("tel:%s", phoneNum));
            Intent intent = new Intent(Intent.ACTION_DIAL, uri1);
            activity.startActivity(intent);
        }

    }

    @Override
    public String host() {
        return "callPhone";
    }
}
