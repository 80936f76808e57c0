/*
 * Requests one page of repair records for an order and a piece of equipment through a shared,
 * lazily created instance.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取设备维修记录
 */

public class EvFaultRecordService extends ElevWebRequest {

    private static EvFaultRecordService instance;

    public static EvFaultRecordService getInstance() {
        if (instance == null) {
            instance = new EvFaultRecordService();
        }
        return instance;
    }


    /**
     * 获取设备维修记录列表
     *
     * @param orderId
     * @param equipmentId
     * @param pageNum
     * @param commitCallBack
     */
    public void getFaultSRecordData(int orderId, int equipmentId, int pageNum, HttpRequestCallBack commitCallBack) {
        // Example: orderId 12, equipmentId 5 and pageNum 2 give body fields orderId 12,
        // equipmentId 5, pageNum 2 and pageSize "8". The page size is fixed and sent as a string,
        // while the other values are numbers.
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("equipmentId", equipmentId);
        param.put("pageSize", "8");
        param.put("pageNum", pageNum);
        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        // The bury-point call uses the same URL and is made before the post is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_MAINTAIN_ORDER_LIST,
                "获取设备维修记录", ReportBusinessType.ELEV.name());

        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_MAINTAIN_ORDER_LIST, map, commitCallBack);
    }
}
