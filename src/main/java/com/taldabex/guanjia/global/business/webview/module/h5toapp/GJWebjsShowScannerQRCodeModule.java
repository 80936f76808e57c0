/*
 * Handles the H5 request to open the QR scanner. The parsed entity's return-data flag goes to the
 * listener's onScan, and getAction gives the protocol name this module is matched by.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.global.business.webview.GJWebActionNameConstant;
import com.taldabex.guanjia.global.business.webview.bean.WebScanEntity;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * JS协议-调起二维码扫描，结果通过 scanResult 回传
 * {"action":"jsShowScannerQRCode","entity":{"isGetReturnData":true}}
 */
public class GJWebjsShowScannerQRCodeModule extends GJWebGJBridgeFuncModule<WebScanEntity> {

    public GJWebjsShowScannerQRCodeModule() {
        super(WebScanEntity.class);
    }

    @Override
    public void doAction(WebScanEntity entity, CallBackFunction function) {
        if (webActionListener != null) {
            // Boolean.TRUE.equals turns a missing or null flag into false instead of failing on
            // unboxing.
            webActionListener.onScan(Boolean.TRUE.equals(entity.getIsGetReturnData()));
        }
    }

    @Override
    public String getAction() {
        return GJWebActionNameConstant.H5ToApp.FuncJsShowScannerQRCode;
    }
}
