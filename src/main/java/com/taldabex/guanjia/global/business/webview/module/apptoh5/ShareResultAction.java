/*
 * Reports the outcome of a share to the H5 page: getParams puts shareType and shareResult into an
 * entity map under action shareResult, and sendAction in the base class delivers it.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享结果返回给H5
 */

public class ShareResultAction extends GJWebBaseAction{

    /**
     * These hold the strings 0 and 1 for failure and success. The constructor accepts any string,
     * so nothing limits shareResult to these two values.
     */
    public static String ResultFail = "0";//分享失败
    public static String ResultSuccess = "1";//分享成功

    private String shareResult;
    private String shareType;

    /**
     * The arguments come as type first, then result, which is the reverse of the order of the
     * field assignments below.
     */
    public ShareResultAction(BridgeWebView webView, String shareType, String shareResult) {
        super(webView);
        this.shareResult = shareResult;
        this.shareType = shareType;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> hp = new HashMap<>();
        hp.put("action","shareResult");
        Map<String,Object> entity = new HashMap<>();
        entity.put("shareType",shareType);
        entity.put("shareResult",shareResult);
        hp.put("entity",entity);
        return hp;
    }


}
