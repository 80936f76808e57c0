/*
 * Builds the app-to-H5 message that delivers images. getParams returns a map holding the
 * image-sending action name, with the image bean as its entity.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.global.business.webview.GJWebActionNameConstant;
import com.taldabex.guanjia.global.business.webview.bean.ImageCallbackBean;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * 图片返回给H5：{"action":"imageFromApp","entity":{"base64ImageList":[...],"urlImageList":[...]}}
 */
public class ImageResultAction extends GJWebBaseAction {

    private ImageCallbackBean imageCallbackBean;

    public ImageResultAction(BridgeWebView webView, ImageCallbackBean imageCallbackBean) {
        super(webView);
        this.imageCallbackBean = imageCallbackBean;
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Each call builds a fresh map, but the map holds a reference to the same bean, not a
        // copy. Changes to the bean therefore show in maps that were already returned.
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("action", GJWebActionNameConstant.AppToH5.ActionSendImage);
        hp.put("entity", imageCallbackBean);
        return hp;
    }
}
