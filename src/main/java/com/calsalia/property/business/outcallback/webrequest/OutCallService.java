/*
 * Fetches the follow-up call information for a work order by posting its job id to the CRM
 * out-call endpoint and passing the response to the caller's callback.
 */
package com.calsalia.property.business.outcallback.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 外呼结果回复service 回调<p>
 */
public class OutCallService extends QDBaseWebRequest{
    /**
     * 回访外呼信息
     *
     * @param jobId               工单Id
     * @param httpRequestCallBack 回调
     */
    public void getOutCallData(String jobId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("jobId", jobId);
        Map<String, String> paramters = new HashMap<String, String>();
        // The inherited crmAssemblyBodyParam turns the map into one string, which is sent as the
        // single form field named body. Any further request field therefore goes into the body
        // map, not beside it.
        paramters.put("body", crmAssemblyBodyParam(body));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_OUT_CALL_BACK, paramters, httpRequestCallBack);
    }
}
