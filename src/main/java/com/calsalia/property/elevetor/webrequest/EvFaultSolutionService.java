/*
 * Requests the elevator fault-solution list through a shared, lazily created instance.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 故障处理方案
 */

public class EvFaultSolutionService extends ElevWebRequest {

    private static EvFaultSolutionService instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static EvFaultSolutionService getInstance() {
        if (instance == null) {
            instance = new EvFaultSolutionService();
        }
        return instance;
    }

    /**
     * 获取故障处理方案列表
     *
     * @param commitCallBack
     */
    public void getFaultSolutionData(HttpRequestCallBack commitCallBack) {
        Map<String, Object> param = new HashMap<>();
        // The only query field is the fixed diccode "73". elevAssemblyBodyParam adds the user and
        // device fields, and no bury-point call is made.
        param.put("diccode", "73");
        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_SOLUTION, map, commitCallBack);
    }
}
