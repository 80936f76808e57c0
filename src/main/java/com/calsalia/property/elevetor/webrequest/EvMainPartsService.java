/*
 * Sends one POST request for the elevator fault parts list and hands the response to the caller's
 * callback.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 电梯故障配件（主部件及其二级部件）
 */

public class EvMainPartsService extends ElevWebRequest {

    /**
     * 获取故障配件列表
     *
     * @param commitCallBack
     */
    public void getEvFaultList(HttpRequestCallBack commitCallBack) {
        // Left empty: the request adds no parameters of its own, so the body is whatever
        // elevAssemblyBodyParam builds from an empty map.
        HashMap<String, Object> param = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        // The assembled body goes in as the only form entry, under the PARAM_KEY_BODY key.
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_LIFT_PART_LIST, map, commitCallBack);
    }
}
