/*
 * Passes scanned text back to the H5 page: the constructor stores the text, and getParams wraps it
 * as entity.scannerTextKey under action scanResult. The base class's sendAction then turns the map
 * into JSON for the page's webviewCallback handler.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描结果返回特定信息给H5
 */
public class ScanResultAction extends GJWebBaseAction{


    private String scannerTextKey;

    public ScanResultAction(BridgeWebView webView, String scannerTextKey) {
        super(webView);
        this.scannerTextKey = scannerTextKey;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> hp = new HashMap<>();
        hp.put("action","scanResult");
        // The entity map follows the same nested shape as the other result actions.
        Map<String,Object> entity = new HashMap<>();
        entity.put("scannerTextKey",scannerTextKey);
        hp.put("entity",entity);
        return hp;
    }


}
