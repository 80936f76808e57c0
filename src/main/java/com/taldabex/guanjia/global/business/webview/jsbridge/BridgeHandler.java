/*
 * Handles one named call from the page and replies through function.
 */
package com.taldabex.guanjia.global.business.webview.jsbridge;

/**
 * 处理H5调用原生的某个handler
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
