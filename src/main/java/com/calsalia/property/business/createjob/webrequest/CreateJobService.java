/*
 * Sends a create-work-order request to the CRM endpoint. getCreateJob first records a tracking
 * point for the same URL through LuacUtils. It then copies seven fields from CrmCreateJobParamBean
 * into a map, wraps it with crmAssemblyBodyParam under "body" and posts it. The outcome reaches
 * the caller only through the callback. There is no shared instance, so each caller creates its
 * own.
 */
package com.calsalia.property.business.createjob.webrequest;

import com.calsalia.property.business.createjob.bean.CrmCreateJobParamBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建工单
 *
 */
public class CreateJobService extends QDBaseWebRequest {
    /**
     * 创建工单
     */
    public void getCreateJob(CrmCreateJobParamBean paramBean, HttpRequestCallBack httpRequestCallBack) {

        // The tracking point is recorded before the request is built or sent, so it is logged
        // whatever the request's outcome.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_CREATEJOB,"创建工单" , ReportBusinessType.CRM.name());

        Map<String, Object> paramMap = new HashMap<String, Object>();
        // reportId is the field CrmCreateJobRequest requires to be non-empty before it calls this
        // method.
        paramMap.put("reportId", paramBean.getReportId());
        paramMap.put("reason1Id", paramBean.getReason1Id());//标签
        paramMap.put("beReportUserId", paramBean.getBeReportUserId());//业主id
        paramMap.put("beReportRoomId", paramBean.getBeReportRoomId());//房号id
        paramMap.put("beReportCommunityId", paramBean.getBeReportCommunityId());//项目id
        paramMap.put("beReportBuildId", paramBean.getBeReportBuildId());//楼栋id
        paramMap.put("reportDetail", paramBean.getReportDetail());//描述

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("body", crmAssemblyBodyParam(paramMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_CREATEJOB, requestMap,
                httpRequestCallBack);

    }

}
