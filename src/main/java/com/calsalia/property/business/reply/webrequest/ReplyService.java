/*
 * Posts a CRM job reply. Eight fields of CrmReplyParams are copied into a map under the server's
 * key names, the inherited crmAssemblyBodyParam wraps them under "body", and they are sent to
 * URL_SET_JOB_LY with the caller's callback.
 */
package com.calsalia.property.business.reply.webrequest;

import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class ReplyService extends QDBaseWebRequest {

    public void replyJob(CrmReplyParams crmReplyParams,HttpRequestCallBack httpRequestCallBack) {
        Map paramsMap = new HashMap<>();
        paramsMap.put("jobId", crmReplyParams.getJobId());
        paramsMap.put("option", crmReplyParams.getOption());
        // The backcall list object itself is put in, so its items carry whatever paths they hold
        // when this runs.
        paramsMap.put("backcall", crmReplyParams.getBackcall());
        paramsMap.put("customize", crmReplyParams.getCustomize());
        paramsMap.put("procUserList", crmReplyParams.getProcUserLlist());
        // This may be empty when upLoadSign found no signature to upload.
        paramsMap.put("signUrl", crmReplyParams.getSignUrl());
        paramsMap.put("complaintsAction",crmReplyParams.getComplaintsAction());
        paramsMap.put("complaintsFeedback",crmReplyParams.getComplaintsFeedback());
        Map httpParamsMap = new HashMap();
        httpParamsMap.put("body", crmAssemblyBodyParam(paramsMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_LY, httpParamsMap, httpRequestCallBack);
    }
}
