/*
 * Requests the elevator fault-reason list through a shared, lazily created instance.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 故障原因
 */

public class EvFaultReasonService extends ElevWebRequest {

    private static EvFaultReasonService instance;

    public static EvFaultReasonService getInstance() {
        if (instance == null) {
            instance = new EvFaultReasonService();
        }
        return instance;
    }

    /**
     * 获取故障原因列表
     *
     * @param commitCallBack
     */
    public void getFaultReasonData(HttpRequestCallBack commitCallBack) {
        // The map starts empty, so the body holds only the user, device and isApp fields that
        // elevAssemblyBodyParam adds. No bury-point call is made before this post.
        HashMap<String, Object> param = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_FAILURE_CAUSE_LIST, map, commitCallBack);
    }
}
