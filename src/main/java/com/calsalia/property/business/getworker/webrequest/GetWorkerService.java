/*
 * Builds and posts the CRM requests for listing candidate workers, listing rework users and
 * assigning a job. Each method puts its fields into a map, serializes the map through
 * crmAssemblyBodyParam into a single "body" form parameter, and sends it with
 * QdHttpClientAPI.doPostRequest. Results reach the caller only through the given callback. A
 * single instance is created on first use and then shared.
 */
package com.calsalia.property.business.getworker.webrequest;

import android.text.TextUtils;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class GetWorkerService extends QDBaseWebRequest {
    private static GetWorkerService instance;

    /**
     * Creates the instance on first use and returns the same object on every later call.
     */
    public static GetWorkerService getInstance() {
        if (instance == null) {
            instance = new GetWorkerService();
        }
        return instance;
    }

    /**
     * Sends type as an integer value and the other fields as given, including nulls.
     */
    public void getWorkerData(String jobId, String doRoles, String reasonId, String beCommunityId, int type, String dicCode, HttpRequestCallBack httpRequestCallBack) {

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("jobId", jobId);
        data.put("doRoles", doRoles);
        data.put("reasonId", reasonId);
        data.put("type", type);
        data.put("beCommunityId", beCommunityId);
        // dicCode is left out entirely when it is null or empty, rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(dicCode))
            data.put("dicCode", dicCode);
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("body", crmAssemblyBodyParam(data));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_WORKER, parms, httpRequestCallBack);
    }

    /**
     * Same request and URL as getWorkerData plus a "fromPage" field, whose value comes from the
     * formPage parameter.
     */
    public void getWorkerDataAssistant(String jobId, String doRoles, String reasonId, String beCommunityId, int type, String dicCode, String formPage, HttpRequestCallBack httpRequestCallBack) {

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("jobId", jobId);
        data.put("doRoles", doRoles);
        data.put("reasonId", reasonId);
        data.put("type", type);
        data.put("beCommunityId", beCommunityId);
        if (!TextUtils.isEmpty(dicCode))
            data.put("dicCode", dicCode);
        data.put("fromPage", formPage);

        Map<String, String> parms = new HashMap<String, String>();
        parms.put("body", crmAssemblyBodyParam(data));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_WORKER, parms, httpRequestCallBack);
    }

    /**
     * Uses the rework-users URL and sends reason, community and building instead of a job id.
     */
    public void getReWorkerData(String reasonId, String beCommunityId, String buildingId,int type, HttpRequestCallBack httpRequestCallBack) {

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("reasonId", reasonId);
        data.put("type", type);
        data.put("beCommunityId", beCommunityId);
        data.put("buildingId", buildingId);

        Map<String, String> parms = new HashMap<String, String>();
        parms.put("body", crmAssemblyBodyParam(data));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_REWORK_USERS, parms, httpRequestCallBack);
    }

    public void setJobToDo(String jobId, String reason2Id, String versionNum, String assignto, String assigntoName, HttpRequestCallBack httpRequestCallBack) {
        // Records a tracking point for the assign action before the request is sent, so it is
        // recorded even if the request later fails.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_PAIDAN,"选择人员-分派", ReportBusinessType.CRM.name());
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("jobId", jobId);
        data.put("reason2Id", reason2Id);
        data.put("assignto", assignto);
        data.put("assigntoName", assigntoName);
        data.put("versionNum", versionNum);
        Map<String, String> parms = new HashMap<String, String>();
        // The server receives every field inside this one "body" entry, not as separate form
        // parameters.
        parms.put("body", crmAssemblyBodyParam(data));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_PAIDAN, parms, httpRequestCallBack);
    }
}
