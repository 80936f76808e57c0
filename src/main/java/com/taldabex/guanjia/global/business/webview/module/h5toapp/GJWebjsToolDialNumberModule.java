/*
 * Handles jsToolDialNumber by passing the kQDDialNum value of the parsed WebCallEntity, together
 * with the stored context, to PageManager.start2CallbyPhone.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.entrycomponent.pagectrl.PageManager;
import com.taldabex.guanjia.global.business.webview.bean.WebCallEntity;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * JS协议-呼叫电话
 * {"action":"jsToolDialNumber", "entity":{"kQDDialNum":"..."}}
 */
public class GJWebjsToolDialNumberModule extends GJWebGJBridgeFuncModule<WebCallEntity> {

    public GJWebjsToolDialNumberModule() {
        super(WebCallEntity.class);
    }

    @Override
    public void doAction(WebCallEntity entity, CallBackFunction function) {
        // Unlike the sibling modules, this one does not check a listener. It needs only mContext,
        // which the four-argument doAction in the base class sets before parsing starts.
        PageManager.getInstance().start2CallbyPhone(
                mContext,
                entity.getkQDDialNum()
        );
    }

    @Override
    public String getAction() {
        return "jsToolDialNumber";
    }
}
