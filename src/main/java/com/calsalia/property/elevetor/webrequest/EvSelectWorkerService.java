/*
 * Loads the candidate handlers for a work order and assigns an order, each as one POST whose
 * parameters are wrapped by elevAssemblyBodyParam as the single "body" entry. Both calls report
 * their URL with a label under the ELEV business type before posting, and the server's answer
 * reaches the caller only through the callback.
 */
package com.calsalia.property.elevetor.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.AssignOrderEntity;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class EvSelectWorkerService extends ElevWebRequest {
    /**
     * Created by getInstance on first use and reused afterwards.
     */
    private static EvSelectWorkerService instance;

    public static EvSelectWorkerService getInstance() {
        if (instance == null) {
            instance = new EvSelectWorkerService();
        }
        return instance;
    }

    /**
     * 获取工单处理人
     *
     * @param regionId    -
     * @param supplierId  -
     * @param orderTypeId -
     * @param callBack    -
     */
    public void getWorkerData(String regionId, String supplierId, long orderTypeId,
                              HttpRequestCallBack callBack) {
        // Capacity 5 is rounded up to a table of 8 with a resize threshold of 6, so the three keys
        // fit without the map growing.
        Map<String, Object> requestParam = new HashMap<>(5);
        requestParam.put("supplierId", supplierId);
        requestParam.put("regionId", regionId);
        // orderTypeId is a primitive long and is boxed to Long when stored.
        requestParam.put("orderTypeId", orderTypeId);
        Map<String, String> requestMap = new HashMap<>(5);
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_HANDLER, "获取工单处理人", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_HANDLER, requestMap, callBack);
    }

    /**
     * 工单分派
     *
     * @param entity   -
     * @param callBack -
     */
    public void fenPai(AssignOrderEntity entity, HttpRequestCallBack callBack) {

        // fastjson turns the entity into a JSON object, a Map keyed by its property names, so
        // those properties become the top-level fields of the assign request.
        Map<String, Object> requestParam = (Map<String, Object>) JSON.toJSON(entity);
        Map<String, String> requestMap = new HashMap<>(5);
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_ASSIGN_ORDER, "工单详情-分派", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_ASSIGN_ORDER, requestMap, callBack);

    }
}
