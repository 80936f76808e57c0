/*
 * Base of all app-to-H5 messages. A subclass supplies getParams, and sendAction serializes that
 * map with fastjson and calls the page's webviewCallback handler on the BridgeWebView held here.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5.base;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * 应用内回调H5
 */

public abstract class GJWebBaseAction {

    private BridgeWebView webView;

    public GJWebBaseAction(BridgeWebView webView) {
        this.webView = webView;
    }


    public abstract HashMap<String,Object> getParams();



    public void sendAction(){

        // getParams is called again on every send. The reply callback is empty, so any answer from
        // the page is ignored.
        webView.callHandler("webviewCallback", JSON.toJSONString(getParams()), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }
}
