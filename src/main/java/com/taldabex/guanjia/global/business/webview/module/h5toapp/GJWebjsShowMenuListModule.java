/*
 * Handles the jsShowMenuList request from the H5 page. The base class parses the entity into a
 * WebMenuEntity, and doAction then hands its menu list to the WebActionListener's onShowMenu.
 * getAction returns the same name as the action in the example message.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.global.business.webview.bean.WebMenuEntity;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * JS协议-h5显示菜单列表
 * {"action":"jsShowMenuList","entity":{"menuList":"[{"name":"分享","identity":"jsShareAction"},{"name":"举报","identity":"jsReportAction"}]"}}
 */
public class GJWebjsShowMenuListModule extends GJWebGJBridgeFuncModule<WebMenuEntity> {

    public GJWebjsShowMenuListModule() {
        super(WebMenuEntity.class);
    }

    @Override
    public void doAction(WebMenuEntity entity, CallBackFunction function) {
        // The listener comes from the base class's four-argument doAction. If it is null, the
        // request is dropped, and the function callback is never invoked in either case.
        if ( webActionListener != null ) {
            webActionListener.onShowMenu(entity.getMenuList());
        }
    }

    @Override
    public String getAction() {
        return "jsShowMenuList";
    }
}
