/*
 * Sends the elevator work-order detail actions: fetching one order or several, grabbing an order,
 * and posting the handle, reply and finish steps. Each method builds a parameter map, has
 * elevAssemblyBodyParam turn it into the JSON body and posts it to its own URL with the caller's
 * callback. The four methods that fetch, grab or finish make a bury-point call first; handling and
 * replying do not.
 */
package com.calsalia.property.elevetor.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;
import com.calsalia.property.elevetor.bean.OverOrderEntity;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvJobDetailRequest extends ElevWebRequest {

    private static EvJobDetailRequest instance;

    public static EvJobDetailRequest getInstance() {
        if (instance == null) {
            instance = new EvJobDetailRequest();
        }
        return instance;
    }

    public void getEvJobDetailData(int orderId, HttpRequestCallBack HttpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        // The signed-in user's role and region id lists go with the order id, read from
        // ElevUserUtils at call time.
        param.put("roleIdList", ElevUserUtils.getRoleIdList());
        param.put("regionIdList", ElevUserUtils.getRegionIdList());

        Map<String, String> map = new HashMap<>();

        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_ORDER_DETAIL,
                "工单详情", ReportBusinessType.ELEV.name());

        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_ORDER_DETAIL, map, HttpRequestCallBack);
    }

    public void getEvJobDetailDataList(List<String> orderIdList, HttpRequestCallBack HttpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        // Works like the single-order fetch, but sends a list of ids under orderIds to a separate
        // detail-list URL. The bury-point label is the same as for a single order.
        param.put("orderIds", orderIdList);
        param.put("roleIdList", ElevUserUtils.getRoleIdList());
        param.put("regionIdList", ElevUserUtils.getRegionIdList());

        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_ORDER_DETAIL_LIST,
                "工单详情", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_ORDER_DETAIL_LIST, map, HttpRequestCallBack);
    }

    public void grabOrder(int orderId, String phoneNumberStr, HttpRequestCallBack HttpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        // The phone number string is sent as given, next to the order id.
        param.put("phoneNumber", phoneNumberStr);

        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GRAB_ORDER,
                "工单详情-抢单", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GRAB_ORDER, map, HttpRequestCallBack);
    }

    public void getEvJobDetailZx(HandleOrderEntity handleOrderEntity, HttpRequestCallBack HttpRequestCallBack) {
        // The entity's fields become the body through fastjson. Unlike the fetch methods, no role
        // or region lists are added.
        Map<String, Object> param = (Map<String, Object>) JSON.toJSON(handleOrderEntity);

        Map<String, String> map = new HashMap<>();

        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_HANDLE_ORDER, map, HttpRequestCallBack);
    }

    public void orderReply(OrderReplyEntity handleOrderEntity, HttpRequestCallBack HttpRequestCallBack) {
        // The reply entity is converted the same way and posted to the reply URL without a
        // bury-point call.
        Map<String, Object> param = (Map<String, Object>) JSON.toJSON(handleOrderEntity);

        Map<String, String> map = new HashMap<>();

        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_ORDER_REPLY, map, HttpRequestCallBack);

    }


    public void getEvJobDetailOver(OverOrderEntity handleOrderEntity, HttpRequestCallBack HttpRequestCallBack) {
        // Finishing an order converts its entity like the handle step, but makes a bury-point call
        // labelled 工单详情-完结 before posting.
        Map<String, Object> param = (Map<String, Object>) JSON.toJSON(handleOrderEntity);

        Map<String, String> map = new HashMap<>();

        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_OVER_ORDER,
                "工单详情-完结", ReportBusinessType.ELEV.name());

        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_OVER_ORDER, map, HttpRequestCallBack);

    }
}
