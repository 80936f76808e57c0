/*
 * Builds and posts the work-order charge requests to the CRM server through one shared instance.
 * Each method packs its arguments into a map and has the inherited crmAssemblyBodyParam turn that
 * map into one string. It puts the string under the single form field "body" and posts it to a
 * fixed URL constant from GlobleConstant.Crm. Results reach the caller only through the supplied
 * callback. No method returns data or keeps state between calls, so the calls can be made in any
 * order.
 */
package com.calsalia.property.crm.service;

import android.text.TextUtils;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 工单收费相关请求
 */
public class JobChargeRequest extends QDBaseWebRequest {

    /**
     * Created eagerly when the class loads; with the private constructor below, getInstance always
     * hands out this one object.
     */
    private static final JobChargeRequest sRequest=new JobChargeRequest();
    private JobChargeRequest(){}

    public static JobChargeRequest getInstance(){
        return sRequest;
    }
    /**
     * 获取收费项目树
     */
    public void repairCostTree(HttpRequestCallBack httpCallBack) {
        Map<String, String> bodyMap = new HashMap<>();
        // Passes null rather than a map, so the cost tree request carries no caller-supplied
        // fields.
        String body = crmAssemblyBodyParam(null);
        bodyMap.put("body", body);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_COST_TREE, bodyMap, httpCallBack);
    }

    /**
     * 获取收费项目列表
     *
     * @param repairTypeDetailName 小类
     */
    public void repairCostList(String repairTypeDetailName, HttpRequestCallBack httpCallBack) {
        Map<String, Object> dataMap = new HashMap<>();
        // The sub-category name is sent as given, including null or empty; nothing is checked
        // before posting.
        dataMap.put("repairTypeDetailName", repairTypeDetailName);
        Map<String, String> bodyMap = new HashMap<>();
        String body = crmAssemblyBodyParam(dataMap);
        bodyMap.put("body", body);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_COST_LIST, bodyMap, httpCallBack);
    }


    /**
     * 获取维修收费信息
     *
     * @param orderCode 工单ID
     */
    public void getRepairFeeInfo(String orderCode, HttpRequestCallBack httpCallBack) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("orderCode", orderCode);
        Map<String, String> bodyMap = new HashMap<>();
        String body = crmAssemblyBodyParam(dataMap);
        bodyMap.put("body", body);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_REPAIR_FEE_INFO, bodyMap, httpCallBack);
    }


    /**
     * 生成收费单
     *
     * @param dataMap
     */
    public void generateRepairFee(Map<String, Object> dataMap, HttpRequestCallBack httpCallBack) {
        // The caller builds the whole data map, so its keys are the field names sent to the
        // server; this method adds nothing to it.
        Map<String, String> bodyMap = new HashMap<>();
        String body = crmAssemblyBodyParam(dataMap);
        bodyMap.put("body", body);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GENERATE_REPAIR_FEE, bodyMap, httpCallBack);
    }

    /**
     * 删除收费单
     *
     * @param orderCode 工单ID
     */
    public void deleteRepairFee(String orderCode, String updateUserId, String updateUserName, HttpRequestCallBack httpCallBack) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("orderCode", orderCode);
        // TextUtils.isEmpty is true for null or a zero-length string, so a missing updater id or
        // name is left out of the body instead of being sent blank.
        if (!TextUtils.isEmpty(updateUserId)) {
            dataMap.put("updateUserId", updateUserId);
        }
        if (!TextUtils.isEmpty(updateUserName)) {
            dataMap.put("updateUserName", updateUserName);
        }
        Map<String, String> bodyMap = new HashMap<>();
        String body = crmAssemblyBodyParam(dataMap);
        bodyMap.put("body", body);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_DELETE_REPAIR_FEE, bodyMap, httpCallBack);
    }


    /**
     * 生成 收费单二维码 或者生成收费单 url
     *
     * @param orderCode       工单ID
     * @param urgePaymentType 催交方式
     */
    public void generateBillsQrOrUrl(String orderCode, String urgePaymentType, HttpRequestCallBack httpCallBack) {
        Map<String, Object> dataMap = new HashMap<>();
        // Both values go out unchanged; the request does not check urgePaymentType against any set
        // of allowed values.
        dataMap.put("orderCode", orderCode);
        dataMap.put("urgePaymentType", urgePaymentType);
        Map<String, String> bodyMap = new HashMap<>();
        String body = crmAssemblyBodyParam(dataMap);
        bodyMap.put("body", body);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GENERATE_BILL_OR_URL, bodyMap, httpCallBack);
    }


}
