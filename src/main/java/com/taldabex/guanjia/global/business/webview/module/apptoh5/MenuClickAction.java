/*
 * Builds the app-to-H5 message for a tapped menu item. It holds the click action name plus an
 * entity map with the item's name and identity.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.global.business.webview.GJWebActionNameConstant;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击H5菜单项：{"action":"menuClick","entity":{"name":...,"identity":...}}
 */
public class MenuClickAction extends GJWebBaseAction {

    private WebMenuBean webMenuBean;

    public MenuClickAction(BridgeWebView webView, WebMenuBean webMenuBean) {
        super(webView);
        this.webMenuBean = webMenuBean;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("action", GJWebActionNameConstant.AppToH5.ActionClickMenu);
        // Only name and identity are copied from the bean, and they are read when getParams runs.
        // No other bean field reaches H5.
        Map<String, Object> entity = new HashMap<>();
        // A null bean throws NullPointerException here, so the constructor needs a non-null one.
        entity.put("name", webMenuBean.getName());
        entity.put("identity", webMenuBean.getIdentity());
        hp.put("entity", entity);
        return hp;
    }
}
