/*
 * Handles jsSkipModel: once the base class has parsed the data into a WebSkipModelEntity, doAction
 * passes its skip value to the listener's onSkipModel. The callback function goes unused, so the
 * page gets no reply from this module.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.global.business.webview.entity.WebSkipModelEntity;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * JS协议-H5跳转页面
 * {"action":"jsSkipModel","entity":{"skip":"..."}}
 */
public class GJWebjsSkipModelModule extends GJWebGJBridgeFuncModule<WebSkipModelEntity> {

    public GJWebjsSkipModelModule() {
        super(WebSkipModelEntity.class);
    }

    @Override
    public void doAction(WebSkipModelEntity entity, CallBackFunction function) {
        // With no listener set, the request is silently dropped.
        if ( webActionListener != null ) {
            webActionListener.onSkipModel(entity.getSkip());
        }
    }

    @Override
    public String getAction() {
        return "jsSkipModel";
    }
}
