/*
 * Sends the request that forwards an elevator order and the request that fetches non-lift labels,
 * each as one POST whose parameters are wrapped by elevAssemblyBodyParam as the single "body"
 * entry. Both methods report the target URL with a label under the ELEV business type before
 * posting, and the result reaches the caller only through the callback.
 */
package com.calsalia.property.elevetor.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.EvTranSmitInfo;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 转发
 */
public class EvJobTranSmitRequest extends ElevWebRequest {

    /**
     * Created by getInstance on first use and reused afterwards.
     */
    private static EvJobTranSmitRequest instance;

    public static EvJobTranSmitRequest getInstance() {
        if (instance == null) {
            instance = new EvJobTranSmitRequest();
        }
        return instance;
    }

    public void getEvTranSmit(EvTranSmitInfo info, HttpRequestCallBack callBack) {
        // There is no null check here, unlike the finish methods; the bean's properties become the
        // top-level body fields.
        Map<String, Object> requestParam = (Map<String, Object>) JSON.toJSON(info);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FORWARD_ORDER, "工单详情-转发", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_FORWARD_ORDER, requestMap, callBack);
    }

    /**
     * 获取非电梯标签
     *
     * @param callBack -
     */
    public void getNoneLiftLabelList(HttpRequestCallBack callBack) {
        // No parameters are sent, yet the empty map still goes through elevAssemblyBodyParam so
        // the request carries the same body entry as the others.
        Map<String, Object> requestParam = new HashMap<>();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_NONE_LIFT_LABEL_LIST, "获取非电梯标签", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_NONE_LIFT_LABEL_LIST, requestMap, callBack);
    }
}
