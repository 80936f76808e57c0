/*
 * Builds the message that tells the H5 page whether an app is installed; sendAction in the base
 * class serializes getParams to JSON and sends it over the bridge. Unlike the sibling result
 * actions, appNameType and isInstall sit at the top level of the map rather than inside an entity
 * map.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * 判断是否安装某个App的Action
 */

public class IsInstallAppResultAction extends GJWebBaseAction {

    private Integer appNameType;
    private Boolean isInstall;

    public IsInstallAppResultAction(BridgeWebView webView, Integer appNameType, Boolean isInstall) {
        super(webView);
        this.appNameType = appNameType;
        this.isInstall = isInstall;
    }

    @Override
    public HashMap<String, Object> getParams() {
        // A fresh map is built on each call, and the keys are written exactly as they appear here.
        HashMap<String,Object> hp = new HashMap<>();
        hp.put("action", "jsIsIntallApp");
        hp.put("appNameType", appNameType);
        hp.put("isIntall", isInstall);
        return hp;
    }

}
