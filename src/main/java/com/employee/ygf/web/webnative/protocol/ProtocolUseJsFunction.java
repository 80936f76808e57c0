/*
 * Passes a page's request to run a JavaScript function on to native listeners through EventBus,
 * without calling the web view itself. It posts an EventBean tagged 'useJSFunction' whose data is
 * 'function;params', so function=f&params=x gives 'f;x'.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.nView.bean.EventBean;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import java.util.Set;

/**
 * @Description: 原生执行js方法
 */
public class ProtocolUseJsFunction extends NativeProtocol {
    @Override
    public void handleUrl(FragmentActivity activity, WebView webView, Uri uri) {
        // Nothing is posted once the fragment manager is destroyed.
        if (activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        String functionName = "";
        String params = "";
        Set<String> paramList = uri.getQueryParameterNames();
        // Missing keys leave their parts empty, so the data can be just ';'.
        for (String key : paramList) {
            if (key.equalsIgnoreCase("function")) {
                functionName = uri.getQueryParameter(key);
            }
            if (key.equalsIgnoreCase("params")) {
                params = uri.getQueryParameter(key);
            }
        }
        //通过EventBus通知需要执行js的地方
        EventBean eventBean = new EventBean();
        eventBean.shijian = "useJSFunction";
        eventBean.data = functionName + ";" + params;
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public String host() {
        return "useJSFunction";
    }
}
