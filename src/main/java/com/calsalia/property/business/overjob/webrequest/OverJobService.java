/*
 * Builds and posts two CRM requests. One completes a job from an OfflineJobBean's CRM bean; the
 * other sends three ids to the transform URL. Each method collects its fields into a map, turns it
 * into the single "body" parameter with crmAssemblyBodyParam, and posts it through the shared
 * QdHttpClientAPI, with results going to the caller's callback.
 */
package com.calsalia.property.business.overjob.webrequest;

import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class OverJobService extends QDBaseWebRequest {

    /**
     * Every field is read through getCrmBean(), so the caller must have checked that the bean is
     * non-null, as CrmJobOverRequest does.
     */
    public void overJob(OfflineJobBean jobRequest, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("jobId", jobRequest.getJobid());
        bodyParams.put("reason2Id", jobRequest.getCrmBean().getReasenid2());
        bodyParams.put("reasonTagId", jobRequest.getCrmBean().getReasenid3());
        bodyParams.put("signalUrl", jobRequest.getCrmBean().getSignalurl());
        bodyParams.put("jobDetail", jobRequest.getCrmBean().getJobdetail());
        // isScrap is sent as text, so 0 becomes "0".
        bodyParams.put("isScrap", jobRequest.getCrmBean().getIsScrap()+"");
        // closeType is left out when it is 0, so a zero value is never sent.
        if(jobRequest.getCrmBean().getCloseType() != 0){
            bodyParams.put("closeType", jobRequest.getCrmBean().getCloseType());
        }

        // The charge totals, the charge type and the pay list are nested under postPayListRequest,
        // not placed at the top level of the body.
        Map<String, Object> postPayListRequest = new HashMap<>();
        postPayListRequest.put("countAll", jobRequest.getCrmBean().getCountall());
        postPayListRequest.put("realCountAll", jobRequest.getCrmBean().getRealCountAll());
        postPayListRequest.put("chargeType", jobRequest.getCrmBean().getChargeType());
        postPayListRequest.put("payList", jobRequest.getCrmBean().getPaylist());
        bodyParams.put("postPayListRequest", postPayListRequest);
        bodyParams.put("procUserList", jobRequest.getCrmBean().getProcUserLlist());
        bodyParams.put("customize", jobRequest.getCrmBean().getCustomize());

        bodyParams.put("finishInsuranceNum", jobRequest.getCrmBean().getFinishInsuranceNum());
        bodyParams.put("ifCharge", jobRequest.getCrmBean().getIfCharge());
        bodyParams.put("roomIsPublic", jobRequest.getCrmBean().getRoomIsPublic());
        bodyParams.put("isPayment", jobRequest.getCrmBean().getIsPayment());

        // workTimes and assistingPeople are sent together, and both are left out when workTimes is
        // 0.
        if (jobRequest.getCrmBean().getWorkTimes() != 0) {
            bodyParams.put("workTimes", jobRequest.getCrmBean().getWorkTimes());
            bodyParams.put("assistingPeople", jobRequest.getCrmBean().getAssistingPeopleList());
        }
        Map<String, String> params = new HashMap<>();
        // The whole map travels as one string under "body", the only form parameter.
        params.put("body", crmAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_OVER, params, callBack);
    }

    /**
     * The three ids are put into the body just as given, with no check or change.
     */
    public void overJobTransform(String orderTypeId, String orderTypeDetailId, String organId,
                                 HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderTypeId", orderTypeId);
        bodyParams.put("orderTypeDetailId", orderTypeDetailId);
        bodyParams.put("organId", organId);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_OVER_JOB_TRANSFORM, params, callBack);
    }
}
