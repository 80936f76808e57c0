/*
 * Sends one offline-recorded equipment order. The bean becomes a JSON map, the common device
 * parameters are added under appDevice, and the whole map goes as a JSON string in the single form
 * field body of a post to URL_CREATE_FMEQUIP_ORDER; the callback gets the result.
 */
package com.selvevio.plugin.common.library.offline;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 设施设备报事 requests: the order bean, as JSON, is the "body" of fmOrder/createFMEquipOrder.
 */
public class FmOfflineRequest {

    public static void sumitOrder(FmCreateOrderRequestBean requestBean, HttpRequestCallBack httpCallBack) {
        // JSON.toJSON of a bean yields a JSONObject, which is a Map, so the cast holds.
        Map<String, Object> postContent = (Map<String, Object>) JSON.toJSON(requestBean);
        postContent.put("appDevice", com.calsalia.property.framwork.http.service.QDBaseWebRequest.getCommonParam());
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", JSON.toJSONString(postContent));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER, params, httpCallBack);
    }
}
