/*
 * Builds request bodies for listing charge standards and for computing a repair charge, then posts
 * them through QdHttpClientAPI, with the caller's HttpRequestCallBack receiving the response. Each
 * call puts its parameters in a map and serializes it with crmAssemblyBodyParam into a single body
 * form field. It then posts that field to a GlobleConstant.Crm endpoint.
 */
package com.calsalia.property.business.jobcharge.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobcharge.bean.CostEntity;
import com.calsalia.property.business.jobcharge.bean.CostOfCalcEntity;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 算费标准
 */
public class JobSelectChargeService extends QDBaseWebRequest {
    /**
     * Created lazily on the first getInstance call and returned again on later calls.
     */
    private static JobSelectChargeService mInstance;

    public static JobSelectChargeService getInstance() {
        if (mInstance == null) {
            mInstance = new JobSelectChargeService();
        }
        return mInstance;
    }

    /**
     * Sends only communityId to the standards endpoint; the overload below posts to the same URL
     * with a roles value added.
     */
    public void getJobSelcetChargeService(String communityId, HttpRequestCallBack responseCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("communityId", communityId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", crmAssemblyBodyParam(paramsMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_CHARGE, params, responseCallBack);
    }

    /**
     * 获取费用标准列表
     *
     * @param communityId response:{"code":"0","msg":"请求成功","data":[{"costid":"1","costcode":"001","costname":"维修费","costmemo":"维修1","stanid":"1.1","stancode":"001","stanname":"A类小维修标准","stanprice":"100.001","stanpricememo":"100.00元/件","stanformula":"1","formulamemo":"数量×单价","stanstatus":"1"}]}
     */
    public void getJobSelcetChargeService(String communityId, String roles, HttpRequestCallBack responseCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("communityId", communityId);
        paramsMap.put("roles", roles);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", crmAssemblyBodyParam(paramsMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_SET_JOB_CHARGE, params, responseCallBack);
    }

    /**
     * 算费：计算维修服务金额
     */
    public void calculateCost(CostEntity costEntity, HttpRequestCallBack responseCallBack) {
        // fastjson turns the entity's properties into a map, so they go into the same body format
        // as the other requests.
        Map paramsMap = (Map) JSON.toJSON(costEntity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", crmAssemblyBodyParam(paramsMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_COST_CALC, params, responseCallBack);
    }

    private String test() {
        CostOfCalcEntity costEntity = new CostOfCalcEntity();
        costEntity.code = 0;
        costEntity.data = new CostOfCalcEntity.DataEntity();
        costEntity.data.message = "test";
        costEntity.data.calcMemo = "计算描述";
        costEntity.data.countX = "20";
        costEntity.data.count = "200";
        costEntity.data.price = "10";
        return JSON.toJSONString(costEntity);
    }
}
