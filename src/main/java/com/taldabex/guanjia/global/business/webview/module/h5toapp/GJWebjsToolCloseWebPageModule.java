/*
 * Handles jsToolCloseWebPage, whose entity is empty. Through the null-module base, the parsed
 * BaseBean is discarded, and this doAction only asks the listener to close the page.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;

/**
 * JS协议-H5关闭webview
 * {"action":"jsToolCloseWebPage", "entity":{}}
 */
public class GJWebjsToolCloseWebPageModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public void doAction(CallBackFunction function) {
        // If no listener has been set, the page stays open.
        if (webActionListener != null) {
            webActionListener.onClose();
        }
    }

    @Override
    public String getAction() {
        return "jsToolCloseWebPage";
    }

}
