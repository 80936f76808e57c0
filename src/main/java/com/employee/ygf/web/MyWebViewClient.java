/*
 * Web view client for BrowserActivity that logs load errors and sends every navigation URL to
 * NativeApiControl, which decides with the activity and view whether the app handles it.
 */
package com.employee.ygf.web;

import com.employee.ygf.nModle.selectoraddress.utils.LogUtil;
import com.employee.ygf.web.webnative.NativeApiControl;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    private BrowserActivity mActivity;

    public MyWebViewClient(BrowserActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.e("BrowserActivity","onReceivedError："+errorCode+"\n"+description+"\n"+failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtil.e("BrowserActivity","shouldOverrideUrlLoading: "+request.getUrl().toString());
        // Returning true cancels the web view's own load of the URL; false lets the page navigate
        // normally.
        return NativeApiControl.getInstance().loader(mActivity,view).handleUrl(request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String s) {
        super.onPageFinished(view, s);
    }
}
