/*
 * Sends a worker-detail request for one user. The id is put in a parameter map, which the
 * inherited crmAssemblyBodyParam turns into one body string. That string is posted to the CRM
 * worker-detail URL through the shared HTTP client, and the caller's callback gets the result.
 */
package com.calsalia.property.business.personalinformation.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class PersonInformationService extends QDBaseWebRequest {

    /**
     * 个人信息详情
     */
    public void getWorkerDetail(String userId,HttpRequestCallBack callback){
        Map<String,Object> paramValues = new HashMap<>();
        paramValues.put("userId",userId);
        Map<String, String> params = new HashMap<>();
        // The request carries only the "body" field, so the user id travels inside the assembled
        // body string and not as its own form parameter.
        params.put("body", crmAssemblyBodyParam(paramValues));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_WORKER_DETAIL,params,callback);
    }
}
