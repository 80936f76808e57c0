/*
 * Returns the result of a signature to the H5 page under action signResult, with the caller's
 * string placed in entity.signResult. This class only copies the string into the map; the base
 * class's sendAction serializes it and sends it.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名返回给H5
 */
public class SignResultAction extends GJWebBaseAction{

    private String signResult;

    public SignResultAction(BridgeWebView webView, String signResult) {
        super(webView);
        this.signResult = signResult;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> hp = new HashMap<>();
        hp.put("action","signResult");
        Map<String,Object> entity = new HashMap<>();
        entity.put("signResult",signResult);
        hp.put("entity",entity);
        return hp;
    }


}
