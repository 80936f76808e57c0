/*
 * Single-field holder; the Boolean is boxed, so an absent flag stays null rather than false.
 */
package com.taldabex.guanjia.global.business.webview.bean;

/**
 * jsShowScannerQRCode 的 entity：{"isGetReturnData":true} 时扫码结果回传给H5，否则由扫码页自行处理
 */
public class WebScanEntity {

    private Boolean isGetReturnData;

    public Boolean getIsGetReturnData() {
        return isGetReturnData;
    }

    public void setIsGetReturnData(Boolean isGetReturnData) {
        this.isGetReturnData = isGetReturnData;
    }
}
