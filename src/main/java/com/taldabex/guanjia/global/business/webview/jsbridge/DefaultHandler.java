/*
 * Bridge handler that does no work of its own and replies with an empty string whenever a callback
 * is given.
 */
package com.taldabex.guanjia.global.business.webview.jsbridge;

/**
 * H5未指定handler名称时的处理：不做业务，只回一个空结果，H5的回调不会悬空
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
