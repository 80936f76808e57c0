/*
 * Receives the string result that one side of the bridge returns after the other side's call.
 */
package com.taldabex.guanjia.global.business.webview.jsbridge;

/**
 * H5与原生互相调用后的回传
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
