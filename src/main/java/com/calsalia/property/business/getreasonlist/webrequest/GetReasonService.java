/*
 * Sends CRM POST requests for the reason table and for configuration info. Each method packs a
 * small parameter map through crmAssemblyBodyParam into a single "body" form entry and passes the
 * caller's callback on to QdHttpClientAPI. Callers reach the methods through the shared instance
 * that getInstance creates on first use.
 */
package com.calsalia.property.business.getreasonlist.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class GetReasonService extends QDBaseWebRequest {
    /**
     * Shared instance, created on the first getInstance call and reused by every later call.
     */
    private static GetReasonService mInstance;

    public GetReasonService() {
    }

    public static GetReasonService getInstance() {
        if (mInstance == null) {
            mInstance = new GetReasonService();
        }
        return mInstance;
    }

    /**
     * Both reason requests go to URL_GET_REASONTLABLE and differ only in the roles value: 0 here,
     * 1 in getReasonDataByUrl.
     */
    public void getReasonData(final HttpRequestCallBack callback) {
        final Map<String, Object> param = new HashMap<>(1);
        param.put("roles", 0);
        final Map<String, String> params = new HashMap<>();
        // The assembled parameter map travels as the one "body" entry, and the outer map holds
        // nothing else.
        params.put("body", crmAssemblyBodyParam(param));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_REASONTLABLE, params, callback);
    }

    public void getReasonDataByUrl(final HttpRequestCallBack callback) {
        final Map<String, Object> param = new HashMap<>(1);
        param.put("roles", 1);
        final Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(param));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_REASONTLABLE, params, callback);
    }

    /**
     * 获取配置信息
     */
    public void getConfigureInfo(final String configureCode, String organId, final HttpRequestCallBack callback) {
        // configureCode and organId are put into the body exactly as given, and the reply goes to
        // URL_GET_CONFIGURE_INFO's callback.
        final Map<String, Object> param = new HashMap<>();
        param.put("configureCode", configureCode);
        param.put("organId", organId);
        final Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(param));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_CONFIGURE_INFO, params, callback);
    }
}
