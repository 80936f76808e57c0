/*
 * Requests one user's worker details. The user id is packed into a body string by the inherited
 * crmAssemblyBodyParam and posted to the CRM worker-detail URL, and the outcome is handed to the
 * given callback.
 */
package com.calsalia.property.business.personalinformation.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息服务
 */
public class PersonalInfomationService extends QDBaseWebRequest {

    /**
     * 个人信息详情
     */
    public void getWorkerDetail(String userId,HttpRequestCallBack callback){
        Map<String,Object> paramValues = new HashMap<>();
        paramValues.put("userId",userId);
        Map<String, String> params = new HashMap<>();
        // Only the "body" entry is posted, so any further request fields have to go into
        // paramValues before it is assembled.
        params.put("body", crmAssemblyBodyParam(paramValues));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_WORKER_DETAIL,params,callback);
    }
}
