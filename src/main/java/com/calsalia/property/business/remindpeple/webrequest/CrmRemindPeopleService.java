/*
 * Requests the CRM remind-people list for one region: the region id goes into a parameter map, the
 * inherited crmAssemblyBodyParam wraps it under the "body" key, and it is posted to URL_REMINDLIST
 * with the caller's callback.
 */
package com.calsalia.property.business.remindpeple.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class CrmRemindPeopleService extends QDBaseWebRequest {

    public void getCrmRemindPeople(String regionId,HttpRequestCallBack httpRequestCallBack) {
        Map paramsMap = new HashMap<>();
        paramsMap.put("regionId", regionId);
        Map httpParamsMap = new HashMap();
        httpParamsMap.put("body", crmAssemblyBodyParam(paramsMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_REMINDLIST, httpParamsMap, httpRequestCallBack);
    }
}
