/*
 * Builds and sends the POST requests for the facility-maintenance work-order screens: community,
 * group, equipment, meter and reason lookups, order reply, handling and completion, and equipment
 * updates. Each method wraps its payload into a single "body" form parameter, produced by one of
 * three body-assembly helpers inherited from QDBaseWebRequest. It passes that parameter to the
 * QdHttpClientAPI singleton, together with a URL constant from FmConstant and the caller's
 * callback. Most lookups pick their helper from UserUtils.isLoginNewFm() at call time, while the
 * two reason lookups always use the logged-in helper. The four order-submitting methods turn a
 * request bean into a map and use the offline helper. Results reach callers only through the
 * callback.
 */
package com.calsalia.property.newfm.service;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.property.newfm.bean.FmHandleRequestBean;
import com.calsalia.property.newfm.bean.FmReplyRequestBean;
import com.calsalia.property.newfm.bean.UpdateRequestCommunityBean;
import com.selvevio.plugin.common.library.constants.fm.FmConstant;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewFmApiService extends QDBaseWebRequest {
    /**
     * Created lazily on the first getInstance call and returned on every later call; it is the
     * only field, so the methods share no other state.
     */
    private static NewFmApiService mInstance;

    public static NewFmApiService getInstance() {
        if (mInstance == null) {
            mInstance = new NewFmApiService();
        }
        return mInstance;
    }

    /**
     * 获取社区列表
     *
     * @param callBacks
     */
    public void getCommunityList(HttpRequestCallBack callBacks) {
        Map<String, String> params = new HashMap<String, String>();
        // isLoginNewFm() is read on every call rather than cached, so a change in its result
        // applies to the next request; no extra data is needed here, so null goes to either
        // helper.
        if (UserUtils.getInstance().isLoginNewFm()) {
            String postBody = loginNewFmJobAssemblyBodyParam(null);
            params.put("body", postBody);
        } else {
            String postBody = newFmJobAssemblyBodyParam(null);
            params.put("body", postBody);

        }
        String requestUrl = FmConstant.URL_GET_COMMUNITY_LIST;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);
    }

    /**
     * 获取维修组列表 、所有设备设施类型 、设备类型、状态更新类型
     *
     * @param regionId
     * @param callBacks
     */
    public void getGroupList(String regionId, HttpRequestCallBack callBacks) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, Object> dataObj = new HashMap<String, Object>();
        // The region id goes under the "regionId" key as given; a null id is stored in the map as
        // is, since HashMap accepts null values.
        dataObj.put("regionId", regionId);
        if (UserUtils.getInstance().isLoginNewFm()) {
            String postBody = loginNewFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        } else {
            String postBody = newFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        }
        String requestUrl = FmConstant.URL_GET_GROUPLIST;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);
    }

    /**
     * 获取设备设施工单 、表计
     *
     * @param regionId
     * @param callBacks
     */
    public void getEquipFacility(String regionId, HttpRequestCallBack callBacks) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, Object> dataObj = new HashMap<String, Object>();
        dataObj.put("regionId", regionId);
        if (UserUtils.getInstance().isLoginNewFm()) {
            String postBody = loginNewFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        } else {
            String postBody = newFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        }
        // The payload is the same as in getGroupList; only the URL constant differs.
        String requestUrl = FmConstant.URL_GET_EQUIP_FACILITY;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);
    }

    /**
     * 退单原因 标准设备－建筑设施
     *
     * @param callBacks
     */
    public void getMainPartReason(HttpRequestCallBack callBacks) {
        Map<String, String> params = new HashMap<String, String>();
        // Unlike the lookups above, this ignores isLoginNewFm() and always builds the body with
        // the logged-in helper and no data object.
        String postBody = loginNewFmJobAssemblyBodyParam(null);
        params.put("body", postBody);
        String requestUrl = FmConstant.URL_GET_MAIN_PART_REASON;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);
    }

    /**
     * 未派发原因 ，已退单的PerformerName 为空d
     *
     * @param callBacks
     */
    public void getNotEquipReason(HttpRequestCallBack callBacks) {
        Map<String, String> params = new HashMap<String, String>();
        // Same fixed logged-in body with no data as getMainPartReason, sent to the not-dispatched
        // reason URL.
        String postBody = loginNewFmJobAssemblyBodyParam(null);
        params.put("body", postBody);
        String requestUrl = FmConstant.URL_GET_NOTEQUIP_REASON;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);
    }

    /**
     * 维修组切换，表计工单
     *
     * @param regionId
     * @param callBacks
     */
    public void getMeterEquipmentList(String regionId, HttpRequestCallBack callBacks) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, Object> dataObj = new HashMap<String, Object>();
        dataObj.put("regionId", regionId);
        if (UserUtils.getInstance().isLoginNewFm()) {
            String postBody = loginNewFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        } else {
            String postBody = newFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        }
        // The same regionId payload as getGroupList and getEquipFacility, sent to the
        // meter-equipment list URL.
        String requestUrl = FmConstant.URL_GET_METER_EQUIPMENT_LIST;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);
    }

    /**
     * 回复工单-有备注下线
     *
     * @param callBacks
     */
    public void replyFmOrder(FmReplyRequestBean requestBean, HttpRequestCallBack callBacks) {
        // For a JavaBean, fastjson's JSON.toJSON returns a JSONObject, which implements
        // Map<String, Object>, so the cast yields the bean's properties keyed by property name.
        // That map then goes to the offline body helper, not to either login-dependent helper.
        @SuppressWarnings("unchecked")
        Map<String, Object> params = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> requestParam = new HashMap<String, String>();
        String postBody = newFmJobOfflineAssemblyBodyParam(params);
        requestParam.put("body", postBody);
        String requestUrl = FmConstant.URL_REPLY_FM_ORDER;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, requestParam, callBacks);
    }

    /**
     * 处理工单(没有安排维修组)
     *
     * @param requestBean
     * @param callBacks
     */
    public void handleFmOrder(FmHandleRequestBean requestBean, HttpRequestCallBack callBacks) {
        // Uses the same bean-to-map conversion and offline body as replyFmOrder; only the bean
        // type and URL differ.
        Map<String, Object> params = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> requestParam = new HashMap<String, String>();
        String postBody = newFmJobOfflineAssemblyBodyParam(params);
        requestParam.put("body", postBody);
        String requestUrl = FmConstant.URL_HANDLE_FM_ORDER;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, requestParam, callBacks);
    }

    /**
     * 完工工单 (标准设备工单)
     *
     * @param requestBean
     * @param callBacks
     */
    public void finishFmOrder(FmFinishRequestBean requestBean, HttpRequestCallBack callBacks) {
        // Submits the standard-equipment completion bean the same way as handleFmOrder.
        Map<String, Object> params = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> requestParam = new HashMap<String, String>();
        String postBody = newFmJobOfflineAssemblyBodyParam(params);
        requestParam.put("body", postBody);
        String requestUrl = FmConstant.URL_FINISH_FM_ORDER;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, requestParam, callBacks);
    }

    /**
     * 完工工单（建筑设施巡检工单）
     *
     * @param requestBean
     * @param callBacks
     */
    public void finishFmPlanOrder(FmFinishPlanOrderRequestBean requestBean, HttpRequestCallBack callBacks) {
        // Submits the inspection-plan completion bean the same way, to its own URL.
        Map<String, Object> params = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> requestParam = new HashMap<String, String>();
        String postBody = newFmJobOfflineAssemblyBodyParam(params);
        requestParam.put("body", postBody);
        String requestUrl = FmConstant.URL_FINISH_FM_PLAN_ORDER;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, requestParam, callBacks);
    }

    /**
     * 获取标准设备更新
     *
     * @param regionList
     * @param callBacks
     */
    public void getFMEquipmentUpdate(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regionList, HttpRequestCallBack callBacks) {
        Map<String, Object> dataObj = new HashMap<String, Object>();
        Map<String, String> params = new HashMap<String, String>();
        // The whole list of region beans is placed under "regionList"; turning it into the request
        // body is left to whichever helper is chosen below.
        dataObj.put("regionList", regionList);
        if (UserUtils.getInstance().isLoginNewFm()) {
            String postBody = loginNewFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        } else {
            String postBody = newFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        }
        String requestUrl = FmConstant.URL_GET_FM_EQUIPMENT_UPDATE;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);

    }

    /**
     * 获取表计设备更新
     *
     * @param regionList
     * @param callBacks
     */
    public void getMeterEquipmentUpdate(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regionList, HttpRequestCallBack callBacks) {
        Map<String, Object> dataObj = new HashMap<String, Object>();
        Map<String, String> params = new HashMap<String, String>();
        // The same payload and helper choice as getFMEquipmentUpdate, sent to the meter-equipment
        // update URL.
        dataObj.put("regionList", regionList);
        if (UserUtils.getInstance().isLoginNewFm()) {
            String postBody = loginNewFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        } else {
            String postBody = newFmJobAssemblyBodyParam(dataObj);
            params.put("body", postBody);
        }
        String requestUrl = FmConstant.URL_GET_METER_EQUIPMENT_UPDATE;
        QdHttpClientAPI.getInstance().doPostRequest(requestUrl, params, callBacks);

    }
}
