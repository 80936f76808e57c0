/*
 * Handles the H5 request that opens signing and carries no entity. doAction tells the listener
 * through onSign, and getAction gives the protocol name it is matched by.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.global.business.webview.GJWebActionNameConstant;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;

/**
 * JS协议-调用签名页面，签名图片地址通过 signResult 回传
 * {"action":"jsShowSign","entity":{}}
 */
public class GJWebjsShowSignModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public void doAction(CallBackFunction function) {
        // With no listener set, the request is dropped without any reply.
        if (webActionListener != null) {
            webActionListener.onSign();
        }
    }

    @Override
    public String getAction() {
        return GJWebActionNameConstant.H5ToApp.FuncJsShowSign;
    }
}
