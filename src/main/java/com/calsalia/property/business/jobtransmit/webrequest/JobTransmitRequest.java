/*
 * Builds and sends the job transfer requests. Each method puts named fields into a map,
 * crmAssemblyBodyParam turns that map into one string stored under the key body, and the POST goes
 * through the shared client to a fixed endpoint. The result reaches the caller only through the
 * callback it passes in.
 */
package com.calsalia.property.business.jobtransmit.webrequest;

import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobParamBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 工单转发
 */
public class JobTransmitRequest extends QDBaseWebRequest {

    public JobTransmitRequest() {
        super();
    }

    /**
     * Sends only the job id, posted to the URL_GET_TIMEREMIND endpoint constant.
     */
    public void getTransmitTab(String jobId, HttpRequestCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("jobId", jobId);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("body", crmAssemblyBodyParam(params));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_TIMEREMIND, paramMap,
                callBack);
    }

    /**
     * 提交转发
     */
    public void getTransmitInfo(CrmTransmitJobParamBean paramBean, HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // The keys follow the server's casing rather than the getter names, e.g. getTransmitpid
        // becomes transmitPId and getReasenid1 becomes reason1Id. jobDetail carries the detail
        // bean list object itself.
        params.put("transmitPId", paramBean.getTransmitpid());
        params.put("transmitPName", paramBean.getTransmitpname());
        params.put("jobId", paramBean.getJobid());
        params.put("dicCode", paramBean.getDiccode());
        params.put("dicName", paramBean.getDicname());
        params.put("reason1Id", paramBean.getReasenid1());
        params.put("reason2Id", paramBean.getReasenid2());
        params.put("recodeVersion", paramBean.getRecodeversion());
        params.put("jobDetail", paramBean.getJobdetails());
        params.put("reason1Name", paramBean.getReasename());
        params.put("beCommunityId", paramBean.getBecommunityid());
        params.put("customize", paramBean.getCustomize());
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("body", crmAssemblyBodyParam(params));
        // CrmJobTransService also passes this endpoint constant to its tracking call.
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_JOB_TRAN_SMIT, paramMap,
                callBack);
    }
}
