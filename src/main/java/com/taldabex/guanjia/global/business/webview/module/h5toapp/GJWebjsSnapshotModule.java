/*
 * Handles jsSnapshot: the imageType of the parsed WebImageTypeEntity, such as mini in the example,
 * goes to the listener's onSnapshot. Any screenshot work is left to the listener. Without a
 * listener nothing happens, and the callback function is never invoked.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.global.business.webview.bean.WebImageTypeEntity;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * JS协议-H5截屏
 * {"action":"jsSnapshot","entity":{"imageType":"mini"}}
 */
public class GJWebjsSnapshotModule extends GJWebGJBridgeFuncModule<WebImageTypeEntity> {

    public GJWebjsSnapshotModule() {
        super(WebImageTypeEntity.class);
    }

    @Override
    public void doAction(WebImageTypeEntity entity, CallBackFunction function) {
        if (webActionListener != null) {
            webActionListener.onSnapshot(entity.getImageType());
        }
    }

    @Override
    public String getAction() {
        return "jsSnapshot";
    }
}
