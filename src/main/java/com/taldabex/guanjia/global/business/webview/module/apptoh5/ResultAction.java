/*
 * Reports an error message to the H5 page under the action name result; getParams nests the
 * message in an entity map, and the base class sends that map.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;
import java.util.Map;

public class ResultAction extends GJWebBaseAction{


    private String msg;

    public ResultAction(BridgeWebView webView, String msg) {
        super(webView);
        this.msg = msg;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> hp = new HashMap<>();
        hp.put("action","result");
        Map<String,Object> entity = new HashMap<>();
        // errorCode does not depend on any argument, so every instance reports 500 and only msg
        // varies.
        entity.put("errorCode",500);
        entity.put("msg",msg);
        hp.put("entity",entity);
        return hp;
    }


}
