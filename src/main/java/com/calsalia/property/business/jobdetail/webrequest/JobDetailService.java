/*
 * Sends job-related requests to CRM endpoints. Each public method puts its arguments into a map,
 * turns that map into one string with the inherited crmAssemblyBodyParam, and stores the string
 * under the single key "body". It then posts that body through the shared QdHttpClientAPI instance
 * to a URL constant from GlobleConstant.Crm. The methods keep no state of their own, and each
 * reply reaches the caller only through the HttpRequestCallBack passed in.
 */
package com.calsalia.property.business.jobdetail.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobdetail.bean.JobNextBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobDetailService extends QDBaseWebRequest {

    /**
     * Shared instance; it stays null until the first getInstance call.
     */
    private static JobDetailService instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JobDetailService getInstance() {
        if (instance == null) {
            instance = new JobDetailService();
        }
        return instance;
    }

    /**
     * 工单评价
     */
    public void evaluateJob(String jobId, int evaluateType, List<AccessBean> otherInfo, String evaluateDesc, HttpRequestCallBack callBack) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("jobId", jobId);
        requestMap.put("evalueateFlag", evaluateType);
        requestMap.put("evalueateText", evaluateDesc);
        // When otherInfo is null, the "evaluotherInfo" key is left out entirely rather than sent
        // with a null value.
        if(otherInfo != null){
            requestMap.put("evaluotherInfo", otherInfo);
        }
        Map<String, String> bodyMap = new HashMap<>();
        // The assembled map is sent as the value of one "body" form entry, not as separate fields;
        // every method here builds its request the same way.
        bodyMap.put("body", crmAssemblyBodyParam(requestMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_PJ, bodyMap, callBack);
    }


    /**
     * 查看工单详情
     */
    public void getJobDetailZX(String jobId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("jobId", jobId);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("body", crmAssemblyBodyParam(requestMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_ZX, bodyMap, httpRequestCallBack);
    }



    /**
     * 工单下一步提交
     */
    public void getJobNext(JobNextBean jobBean, HttpRequestCallBack httpRequestCallBack) {
        // fastjson converts the bean's properties into a JSON object, which implements Map, so the
        // bean's fields become the request keys.
        Map map = (Map) JSON.toJSON(jobBean);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("body", crmAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_JOB_NEXT, bodyMap, httpRequestCallBack);
    }

    /**
     * Sends the job id and two reason ids to URL_SET_JOB_XG.
     */
    public void getTabUploadContent(String jobId, String reason1Id, String reason2Id, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("jobId", jobId);
        requestMap.put("reason1Id", reason1Id);
        requestMap.put("reason2Id", reason2Id);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("body", crmAssemblyBodyParam(requestMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_XG, bodyMap, httpRequestCallBack);
    }

    /**
     * 业主评价选项
     */
    public void getEveOwerTab(HttpRequestCallBack httpRequestCallBack) {
        // An empty map is still assembled, so the endpoint receives a body with no fields.
        HashMap<String, Object> hashMap = new HashMap<>();
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("body", crmAssemblyBodyParam(hashMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_Tab_PJ, bodyMap, httpRequestCallBack);
    }

    /**
     * 评价业主
     */
    public void evaluateOwner(String jobId, String id, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("jobId", jobId);
        // The caller's id is sent under the key "evaluateId".
        requestMap.put("evaluateId", id);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("body", crmAssemblyBodyParam(requestMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_Tab, bodyMap, httpRequestCallBack);
    }


}
