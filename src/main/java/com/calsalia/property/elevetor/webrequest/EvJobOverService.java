/*
 * Sends the finishing requests for elevator work orders and the save request for lift inspection
 * items, each as one POST through QdHttpClientAPI. Each method turns its input into a parameter
 * map, wraps it with elevAssemblyBodyParam as the single "body" entry, then posts it. No method
 * returns a value, so the caller learns the outcome only through the callback.
 */
package com.calsalia.property.elevetor.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * JOB完成订单service
 */
public class EvJobOverService extends QDBaseWebRequest {

    /**
     * Shared instance, created by getInstance on first use and returned on every later call.
     */
    private static EvJobOverService instance;


    public static EvJobOverService getInstance() {
        if (instance == null) {
            instance = new EvJobOverService();
        }
        return instance;
    }

    /**
     * elev maintain job over
     *
     * @param requestBean -
     * @param callBack    -
     */
    public void evMaintainJobOver(EvJobOverMaintainRequestBean requestBean, HttpRequestCallBack callBack) {
        // A null bean ends the call here, so no request is sent and the callback is never invoked.
        if (requestBean == null)
            return;
        // fastjson turns the bean into a JSON object, which is a Map keyed by the bean's property
        // names, so those properties become top-level body fields.
        Map<String, Object> requestParam = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "工单详情-维修工单完成", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_FINISH_ORDER, requestMap, callBack);
    }

    /**
     * Same URL and body path as evMaintainJobOver, but with the repair bean and without the report
     * call.
     */
    public void evRepairJobOver(EvJobOverRepairRequestBean requestBean, HttpRequestCallBack callBack) {
        if (requestBean == null)
            return;
        Map<String, Object> requestParam = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_FINISH_ORDER, requestMap, callBack);
    }

    public void updateLiftInspection(EvCheckItemRequestBean requestBean, HttpRequestCallBack httpRequestCallBack) {
        if (requestBean == null)
            return;
        // Built by hand, so only the inspection item list and the order id are sent, with the list
        // placed under the key orderLiftInspectionItemVoList.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("orderLiftInspectionItemVoList", requestBean.liftInspectionItemVoList);
        requestParam.put("orderId", requestBean.orderId);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_CHECKITEM_SAVE, requestMap, httpRequestCallBack);

    }
}
