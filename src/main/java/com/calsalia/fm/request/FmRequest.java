/*
 * Builds and sends HTTP POST requests for maintenance work orders, master data, meters and
 * evaluations through QdHttpClientAPI, passing each response to the caller's HttpRequestCallBack.
 * Each public method fills a map of body fields and hands it to one of three assemblers, which add
 * shared fields and serialize the map with fastjson. The resulting JSON string goes under the
 * single form key "body" and is posted to an FmApi URL. The assemblers differ in what they add:
 * device info only, device info plus a stored organId, or device info plus the logged-in order
 * user's id, name and organId. Session data is read from FmUserUtils at call time, so requests
 * built before and after login can carry different identity fields.
 */
package com.calsalia.fm.request;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.FmEvaluationRequestBean;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmForwardRequestBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.bean.fmbean.UpdateRequestCommunityBean;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.service.QdHttpClientAPI;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every request method is static and builds fresh maps on each call, so the methods share no
 * mutable state inside this class beyond what FmUserUtils and ApplicationProxy return.
 */
public class FmRequest {
    private static HttpRequestCallBack httpRequestCallBack;
    private String itemCode;
    private String instructorId;

    /**
     * 设备公共参数：qdDevice、qdPlatform、qdVersion
     */
    public static Map<String, String> getCommonParam() {
        // A new map is built on every call, so callers may change the result freely. The version
        // name is read from the package manifest through the context held by ApplicationProxy, and
        // the device name comes from Build.DEVICE.
        String deviceName = Build.DEVICE;// 设备名称
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());// 获取与清单文件中一致的版本
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("qdDevice", deviceName);
        // The platform tag is a fixed string, so every request assembled here reports the same
        // platform whatever the device.
        hashMap.put("qdPlatform", "android-guanjia");
        hashMap.put("qdVersion", versionName);
        return hashMap;
    }

    /**
     * 组装请求参数
     *
     * @return
     */
    protected static String newAssemblyBodyParam(Map<String, Object> bodyParams) {
        // Callers with no fields of their own pass null, and a fresh map is created so the shared
        // fields below are still sent. A non-null map is changed in place, so a caller that reuses
        // its map afterwards will find organId and appDevice added to it.
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        // The organId here comes from FmUserUtils.getOrganId, not from the order-user bean. When
        // it is null or empty the key is left out; when it is present it replaces any organId the
        // caller put in.
        String organId = FmUserUtils.getOrganId();
        if (!TextUtils.isEmpty(organId)) {
            bodyParams.put("organId", organId);
        }
        // appDevice is stored as a nested map, so fastjson writes it as a JSON object, for example
        // {"appDevice":{"qdDevice":…,"qdPlatform":"android-guanjia","qdVersion":…}}. It replaces
        // any caller value under the same key.
        bodyParams.put("appDevice", getCommonParam());
        // With fastjson's default settings, map entries whose value is null are dropped. A null
        // argument such as a missing orderId therefore gives a body without that key rather than
        // "key":null.
        return JSON.toJSONString(bodyParams);
    }

    /**
     * 组装请求参数
     *
     * @return
     */
    protected static String newFmJobAssemblyBodyParam(Map<String, Object> bodyParams) {
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        // Identity fields come from the logged-in order user. If no user bean is stored, the
        // request carries only the caller's fields and appDevice. Each field is put only when
        // non-empty, and once put it replaces the caller's value under the same key.
        FmOrderUserBean fmOrderUserBean = FmUserUtils.getFmOrderUserBean();
        if (fmOrderUserBean != null) {
            String userId = fmOrderUserBean.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                bodyParams.put("userId", userId);
            }
            String userName = fmOrderUserBean.getName();
            if (!TextUtils.isEmpty(userName)) {
                bodyParams.put("userName", userName);
            }
            // This organId is read from the order-user bean, independently of the
            // FmUserUtils.getOrganId source used by newAssemblyBodyParam.
            String organId = fmOrderUserBean.getOrganId();
            if (!TextUtils.isEmpty(organId)) {
                bodyParams.put("organId", organId);
            }
        }
        bodyParams.put("appDevice", getCommonParam());
        return JSON.toJSONString(bodyParams);
    }

    /**
     * 组装请求参数
     *
     * @return
     */
    protected static String newFmJobOfflineAssemblyBodyParam(Map<String, Object> bodyParams) {
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        // This variant adds no identity or organ fields, so fields converted from a request bean
        // are sent exactly as the bean held them, plus appDevice. Reply, handle, finish and
        // plan-finish requests use it.
        bodyParams.put("appDevice", getCommonParam());
        return JSON.toJSONString(bodyParams);
    }

    /**
     * 登陆
     */
    public static void login(String patrolPersonId, String iconType, HttpRequestCallBack callBack) {
        // The body is built before the switch, so the organId and device lookups run even when
        // iconType matches no case. In that case only a debug log is written, nothing is posted,
        // and the callback is never invoked. A null iconType makes the String switch throw
        // NullPointerException.
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // The user id comes from the argument rather than from the session user, and isFM is the
        // integer 1 for all three login variants.
        bodyParams.put("userId", patrolPersonId);
        bodyParams.put("isFM", 1);
        // Login uses newAssemblyBodyParam, which takes organId from FmUserUtils.getOrganId and
        // adds neither the session user's id nor name.
        requestParams.put("body", newAssemblyBodyParam(bodyParams));
        switch (iconType) {
            case "login_master":
                QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_LOGIN_MASTER_DATA, requestParams, callBack);
                break;
            case "login_old":
                QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_LOGIN_OLD, requestParams, callBack);
                break;
            case "login_new":
                QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_LOGIN_NEW, requestParams, callBack);
                break;
            default:
                Log.d("error", "无法匹配登陆icon信息=====");
                break;
        }
    }

    /**
     * 获取社区列表
     */
    public static void getCommunityList(HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        // Passing null lets the assembler create the map, so the body holds only the session user
        // fields (when present) and appDevice.
        requestParams.put("body", newFmJobAssemblyBodyParam(null));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_COMMUNITY_LIST, requestParams, callBack);
    }

    /**
     * 获取组别列表
     */
    public static void getGroupList(String regionId, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("regionId", regionId);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_GROUPLIST, requestParams, callBack);
    }

    /**
     * 获取设备设施
     */
    public static void getEquipFacility(String groupId, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // The group id is sent under the key "regionId", as the facility id is in
        // getMeterEquipmentList. The key string, not the argument name, is what appears in the
        // JSON.
        bodyParams.put("regionId", groupId);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_EQUIP_FACILITY, requestParams, callBack);
    }

    /**
     * 创建工单
     *
     * @param fmCreateOrderRequestBean
     * @param callBack
     */
    public static void createFmOrder(FmCreateOrderRequestBean fmCreateOrderRequestBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        // fastjson's JSON.toJSON turns a bean into a JSONObject, which implements Map<String,
        // Object>, so the cast holds. The assembler then adds session fields on top, replacing any
        // bean values with the same names.
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmCreateOrderRequestBean);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_CREATE_FMEQUIP_ORDER, requestParams, callBack);
    }

    /**
     * 获取计量表设备列表
     */
    public static void getMeterEquipmentList(String facilityId, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("regionId", facilityId);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_METER_EQUIPMENT_LIST, requestParams, callBack);
    }

    /**
     * 获取维修工单类型
     */
    public static void getFixOrderType(HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        // These lookup requests carry no caller fields, so from one call to the next the body
        // differs only in the session user fields and appDevice.
        requestParams.put("body", newFmJobAssemblyBodyParam(null));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_FIX_ORDER_TYPE, requestParams, callBack);
    }

    /**
     * 获取非设备原因
     */
    public static void getNotEquipReason(HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("body", newFmJobAssemblyBodyParam(null));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_NOTEQUIP_REASON, requestParams, callBack);
    }

    /**
     * 获取主要部件原因
     */
    public static void getMainPartReason(HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("body", newFmJobAssemblyBodyParam(null));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_MAIN_PART_REASON, requestParams, callBack);
    }

    /**
     * 获取计量表工单原因类别
     */
    public static void getMeterOrderType(HttpRequestCallBack callBack) {
        // The analytics call runs first and does not depend on the POST, so it is recorded even if
        // the request later fails. It reuses the request's URL constant as its key.
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_METER_ORDER_TYPE, "获取计量表工单原因类别", ReportBusinessType.NewFM.name());
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("body", newFmJobAssemblyBodyParam(null));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_METER_ORDER_TYPE, requestParams, callBack);
    }

    /**
     * 获取工单列表
     *
     * @param orderCategory
     * @param status
     * @param pageNum
     * @param callBack
     */
    public static void getOrderList(int orderCategory, int status, int pageNum, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderCategory", orderCategory);
        bodyParams.put("status", status);
        bodyParams.put("pageNum", pageNum);
        // Page size is fixed at 10, so the caller controls only pageNum. For example, pageNum 3 is
        // sent together with pageSize 10. Methods that need another size take pageSize as an
        // argument, as getOfflineRepairData does.
        bodyParams.put("pageSize", 10);
        // Role and region lists are added only when a user bean is stored. The bean is fetched
        // again for each field, so each value reflects what FmUserUtils returns at that moment.
        if (FmUserUtils.getFmOrderUserBean() != null) {
            bodyParams.put("roleIdList", FmUserUtils.getFmOrderUserBean().getRoleIdList());
            bodyParams.put("regionIdList", FmUserUtils.getFmOrderUserBean().getRegionIdList());
        }
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_ORDER_LIST, requestParams, callBack);
    }

    /**
     * 获取巡检工单列表
     *
     * @param orderCategory
     * @param status
     * @param pageNum
     * @param callBack
     */
    public static void getPlanOrderList(int orderCategory, int status, int pageNum, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // This body is identical to the one built in getOrderList; the two methods differ only in
        // the URL they post to.
        bodyParams.put("orderCategory", orderCategory);
        bodyParams.put("status", status);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", 10);
        if (FmUserUtils.getFmOrderUserBean() != null) {
            bodyParams.put("roleIdList", FmUserUtils.getFmOrderUserBean().getRoleIdList());
            bodyParams.put("regionIdList", FmUserUtils.getFmOrderUserBean().getRegionIdList());
        }
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_PLAN_ORDER_LIST, requestParams, callBack);
    }

    /**
     * 获取离线工单——巡检
     *
     * @param orderCategory
     * @param pageNum
     * @param callBack
     */
    public static void getOfflinePlanData(int orderCategory, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderCategory", orderCategory);
        // Status is fixed at 0 here, whereas getOfflineRepairData takes it as an argument. Both
        // offline methods take pageSize from the caller instead of using 10.
        bodyParams.put("status", 0);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", pageSize);
        if (FmUserUtils.getFmOrderUserBean() != null) {
            bodyParams.put("roleIdList", FmUserUtils.getFmOrderUserBean().getRoleIdList());
            bodyParams.put("regionIdList", FmUserUtils.getFmOrderUserBean().getRegionIdList());
        }
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_OFFLINE_PLAN_DATA, requestParams, callBack);
    }

    /**
     * 获取离线工单——维修
     *
     * @param orderCategory
     * @param pageNum
     * @param callBack
     */
    public static void getOfflineRepairData(int orderCategory, int status, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderCategory", orderCategory);
        bodyParams.put("status", status);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", pageSize);
        if (FmUserUtils.getFmOrderUserBean() != null) {
            bodyParams.put("roleIdList", FmUserUtils.getFmOrderUserBean().getRoleIdList());
            bodyParams.put("regionIdList", FmUserUtils.getFmOrderUserBean().getRegionIdList());
        }
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_OFFLINE_REPAIR_DATA, requestParams, callBack);
    }

    /**
     * 根据巡检点数据查询巡检任务列表
     *
     * @param status        待接单，巡检中，巡检完成
     * @param pageNum
     * @param qrCodeRelation
     * @param callBack
     */
    public static void getScanPlanOrderList(int status, int pageNum, String qrCodeRelation, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // The filter fields are status, the paging pair and qrCodeRelation, which is forwarded
        // unchanged. Unlike the other list queries, no orderCategory is sent.
        bodyParams.put("status", status);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", 10);
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        if (FmUserUtils.getFmOrderUserBean() != null) {
            bodyParams.put("roleIdList", FmUserUtils.getFmOrderUserBean().getRoleIdList());
            bodyParams.put("regionIdList", FmUserUtils.getFmOrderUserBean().getRegionIdList());
        }
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_SCAN_PLAN_ORDER_LIST, requestParams, callBack);
    }

    /**
     * 获取工单详情
     *
     * @param orderId
     * @param callBack
     */
    public static void getOrderDetail(String orderId, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderId", orderId);
        // Detail requests attach only roleIdList, not regionIdList.
        if (FmUserUtils.getFmOrderUserBean() != null) {
            //处理工单-角色身份验证
            bodyParams.put("roleIdList", FmUserUtils.getFmOrderUserBean().getRoleIdList());
        }
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_ORDER_DETAIL, requestParams, callBack);
    }

    /**
     * 抢单
     *
     * @param orderId
     * @param callBack
     */
    public static void grabOrder(String orderId, HttpRequestCallBack callBack) {
        // Grabbing sends isApp as 2; assignFmOrder sends the same value under the same key.
        final int GRAB_ORDER = 2;
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("isApp", GRAB_ORDER);
        bodyParams.put("orderId", orderId);
        // Without a stored user, the phoneNumber key is left out rather than sent empty.
        if (FmUserUtils.getFmOrderUserBean() != null) {
            bodyParams.put("phoneNumber", FmUserUtils.getFmOrderUserBean().getPhone());
        }
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GRAB_FM_ORDER, requestParams, callBack);
    }

    /**
     * 转单
     *
     * @param fmForwardRequestBean
     * @param callBack
     */
    public static void forwardFmOrder(FmForwardRequestBean fmForwardRequestBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        // The full assembler is used here, so session identity replaces matching bean fields.
        // Reply, handle and finish requests use the offline assembler instead, which keeps the
        // bean's values.
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmForwardRequestBean);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_FORWARD_FM_ORDER, requestParams, callBack);
    }

    /**
     * 协单
     *
     * @param fmReplyRequestBean
     * @param callBack
     */
    public static void replyFmOrder(FmReplyRequestBean fmReplyRequestBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmReplyRequestBean);
        // Through the offline assembler, whatever identity fields the reply bean holds are sent
        // unchanged, and no session fields are filled in.
        requestParams.put("body", newFmJobOfflineAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_REPLY_FM_ORDER, requestParams, callBack);
    }

    /**
     * 指派
     *
     * @param orderId
     * @param handlerId
     * @param name
     * @param mobilePhone
     * @param callBack
     */
    public static void assignFmOrder(String orderId, String handlerId, String name,
                                     String mobilePhone, HttpRequestCallBack callBack) {
        final int ASSIGN_ORDER = 2;
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("isApp", ASSIGN_ORDER);
        bodyParams.put("orderId", orderId);
        bodyParams.put("handlerId", handlerId);
        bodyParams.put("handlerName", name);
        // handlerPhone carries the assignee's number from the argument, while phoneNumber below is
        // the acting user's own phone.
        bodyParams.put("handlerPhone", mobilePhone);
        // The session user's phone is read directly from the bean without a presence check, so a
        // stored order user bean is a precondition of calling assignFmOrder.
        bodyParams.put("phoneNumber", FmUserUtils.getFmOrderUserBean().getPhone());
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_ASSIGN_FM_ORDER, requestParams, callBack);
    }

    /**
     * 处理工单
     * @param fmHandleRequestBean
     * @param callBack
     */
    public static void handleFmOrder(FmHandleRequestBean fmHandleRequestBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmHandleRequestBean);
        // The handle bean's fields are sent as converted, with only appDevice added.
        requestParams.put("body", newFmJobOfflineAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_HANDLE_FM_ORDER, requestParams, callBack);
    }

    /**
     * 完工
     * @param fmFinishRequestBean
     * @param callBack
     */
    public static void finishFmOrder(FmFinishRequestBean fmFinishRequestBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmFinishRequestBean);
        // Repair completion and inspection completion build their bodies the same way and differ
        // only in the bean type and URL.
        requestParams.put("body", newFmJobOfflineAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_FINISH_FM_ORDER, requestParams, callBack);
    }

    /**
     * 巡检工单完工
     * @param fmFinishPlanOrderRequestBean
     * @param callBack
     */
    public static void finishFmPlanOrder(FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmFinishPlanOrderRequestBean);
        requestParams.put("body", newFmJobOfflineAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_FINISH_FM_PLAN_ORDER, requestParams, callBack);
    }

    /**
     * 修改原因类别
     * @param orderId
     * @param orderTypeDetailId
     * @param callBack
     */
    public static void changeOrderTypeDetailId(String orderId, String orderTypeDetailId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, String> requestParams = new HashMap<>();
        // Both ids are strings; a null id is dropped from the JSON under fastjson's default null
        // handling.
        bodyParams.put("orderId", orderId);
        bodyParams.put("orderTypeDetailId", orderTypeDetailId);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));

        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_CHANGE_ORDER_TYPE_DETAIL_ID, requestParams, callBack);
    }

    /**
     * 获取 巡检 或 维修的 handleId
     * @param orderCategory
     * @param regionId
     * @param callBack
     */
    public static void getFmAssigner(int orderCategory, String regionId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        // orderCategory is sent under the key "orderTypeId". getFmAssignerAssistant posts to the
        // same URL_GET_HANDLER with these two fields plus one more.
        bodyParams.put("orderTypeId", orderCategory);
        bodyParams.put("regionId", regionId);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));

        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_HANDLER, requestParams, callBack);
    }

    /**
     * 获取巡检或维修的对应的负责人
     * @param orderCategory
     * @param regionId
     * @param selectHandleId   来源页面
     * @param callBack
     */
    public static void getFmAssignerAssistant(int orderCategory, String regionId, String selectHandleId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderTypeId", orderCategory);
        bodyParams.put("regionId", regionId);
        // selectHandleId is sent as "fromPage". This extra field is the only difference from the
        // body getFmAssigner builds.
        bodyParams.put("fromPage", selectHandleId);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));

        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_HANDLER, requestParams, callBack);
    }

    /**
     * 获取fm设备设施信息
     * @param regionIdList
     * @param callBack
     */
    public static void getFMEquipmentUpdate(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regionIdList, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, String> requestParams = new HashMap<>();
        // fastjson writes the region list under "regionList" as a JSON array of each
        // RegionlistBean's properties. An empty list is sent as [], while a null list is dropped.
        bodyParams.put("regionList", regionIdList);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_FM_EQUIPMENT_UPDATE, requestParams, callBack);
    }

    /**
     * 获取水电表更新
     * @param regionIdList
     * @param callBack
     */
    public static void getMeterEquipmentUpdate(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regionIdList, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, String> requestParams = new HashMap<>();
        // This body is built exactly as in getFMEquipmentUpdate; only the URL differs.
        bodyParams.put("regionList", regionIdList);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_METER_EQUIPMENT_UPDATE, requestParams, callBack);
    }

    /**
     * 扫描用户二维码
     * @param qrCodeRelation
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void findForScan(String qrCodeRelation, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, String> requestParams = new HashMap<>();
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        // Unlike the order list queries, the page size here comes from the caller, and no role or
        // region lists are attached.
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", pageSize);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_FIND_FOR_SCAN, requestParams, callBack);
    }

    /**
     * 获取水电表详情列表
     * @param orderId
     * @param pageNum
     * @param callBack
     */
    public static void getMeterOrderData(String orderId, int pageNum, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, String> requestParams = new HashMap<>();
        bodyParams.put("orderId", orderId);
        bodyParams.put("pageNum", pageNum);
        // Page size is fixed at 10, so meter details for one order are fetched ten at a time by
        // advancing pageNum.
        bodyParams.put("pageSize", 10);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_METER_ORDER_DATA, requestParams, callBack);
    }

    /**
     * 用户确认水电表信息
     * @param id
     * @param callBack
     */
    public static void confirmOver(int id, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, String> requestParams = new HashMap<>();
        // The id is an int, so it is always present in the body, unlike string ids, which fastjson
        // drops when null.
        bodyParams.put("meterOrderDataId", id);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_CONFIRM_OVER, requestParams, callBack);
    }

    /**
     * 创建主数据
     * @param fmMasterDataEntryBean
     * @param callBack
     */
    public static void createMasterData(FmMasterDataEntryBean fmMasterDataEntryBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        // createMasterData and createMasterDataEquipment build identical bodies from the same bean
        // type and differ only in the URL they post to.
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmMasterDataEntryBean);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_FMBASEDATA_INSERTFMFACILITY, requestParams, callBack);
    }

    /**
     * 创建主数据
     * @param fmMasterDataEntryBean
     * @param callBack
     */
    public static void createMasterDataEquipment(FmMasterDataEntryBean fmMasterDataEntryBean, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(fmMasterDataEntryBean);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_FMBASEDATA_INSERTFMEQUIPMENT, requestParams, callBack);
    }

    /**
     * 报废退场
     * @param userId
     * @param organId
     * @param targetStatus
     * @param qrCodeRelation
     */
    public static void scrapMasterData(String userId, String organId, int targetStatus, String qrCodeRelation, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, String> requestParams = new HashMap<>();
        bodyParams.put("userId", userId);
        // The userId and organId arguments are put first, but newFmJobAssemblyBodyParam overwrites
        // both whenever the session user bean holds non-empty values. The arguments are sent only
        // when the session lacks them.
        bodyParams.put("organId", organId);
        bodyParams.put("targetStatus", targetStatus);
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_FMBASEDATA_UPDATESTATUS, requestParams, callBack);
    }

    /**
     * 查询维修厂单位信息
     * @param organId
     * @param callBack
     */
    public static void getFixCompany(String organId, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // The same precedence applies here: the organId argument is replaced by the session user's
        // organId when that value is non-empty.
        bodyParams.put("organId", organId);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_MASTER_DATA_FIX_COMPANY, requestParams, callBack);
    }

    /**
     * 查询fm对应单价
     * @param qrCodeRelation
     * @param orderCategory
     * @param callBack
     */
    public static void getFmPrice(String qrCodeRelation, int orderCategory, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        bodyParams.put("orderCategory", orderCategory);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_MASTER_DATA_FIX_COMPANY, requestParams, callBack);
    }

    /**
     * 获取巡检记录
     * @param qrCodeRelation
     * @param orderCategory
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getFmInspectionRecord(String qrCodeRelation, int orderCategory, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        bodyParams.put("orderCategory", orderCategory);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", pageSize);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_INSPECTION_RECORD, requestParams, callBack);
    }

    /**
     *  获取添加器材列表
     * @param locationId
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getMaterielList(String locationId, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // locationId is sent under the key "qrCodeRelation", the key the inspection and repair
        // record queries use for their code value.
        bodyParams.put("qrCodeRelation", locationId);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", pageSize);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_MATERIEL_LIST, requestParams, callBack);
    }

    /**
     * 维修记录分页列表
     * @param qrCodeRelation
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getFmFixRecordPage(String qrCodeRelation, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", pageSize);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_FIX_RECORD_PAGE, requestParams, callBack);
    }

    /**
     * 维修记录
     * @param qrCodeRelation
     * @param orderCategory
     * @param callBack
     */
    public static void getFmFixRecord(String qrCodeRelation, int orderCategory, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        bodyParams.put("orderCategory", orderCategory);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_FIX_RECORD_PAGE, requestParams, callBack);
    }

    /**
     * 评价标准
     * @param itemCode
     * @param instructorItemId
     * @param instructorId
     * @param qrCodeRelation
     * @param orderCategory
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getInstructorItemPage(String itemCode, int instructorItemId, int instructorId, String qrCodeRelation, int orderCategory, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("itemCode", itemCode);
        // The three int ids are boxed and always sent, even when 0, while itemCode and
        // qrCodeRelation are dropped when null.
        bodyParams.put("instructorId", instructorId);
        bodyParams.put("instructorItemId", instructorItemId);
        bodyParams.put("qrCodeRelation", qrCodeRelation);
        bodyParams.put("orderCategory", orderCategory);
        bodyParams.put("pageNum", pageNum);
        bodyParams.put("pageSize", pageSize);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_INSTRUCTOR_ITEM_PAGE, requestParams, callBack);
    }

    /**
     * 查询评价标准
     * @param organId
     * @param callBack
     */
    public static void getEvaluationRuler(String organId, HttpRequestCallBack callBack) {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // The session user's non-empty organId replaces this argument, as in getFixCompany.
        bodyParams.put("organId", organId);
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_GET_EVALUATION_RULER, requestParams, callBack);
    }

    /**
     * 提交评价
     * @param fmEvaluationRequestBean
     * @param callBack
     */
    public static void submitEvaluation(FmEvaluationRequestBean fmEvaluationRequestBean, HttpRequestCallBack callBack) {
        // A null bean returns before any request is built, so the callback is never invoked and
        // the caller gets no error signal. Callers waiting on the callback must handle a null bean
        // themselves.
        if (fmEvaluationRequestBean == null) return;
        Map<String, String> requestParams = new HashMap<>();
        Map<String, Object> bodyParams = new HashMap<>();
        // locationTime is the device clock in milliseconds when the request is built; it does not
        // come from the bean.
        bodyParams.put("locationTime", System.currentTimeMillis());// 时间戳 必填
        // Optional fields are copied only when non-empty, so an empty memo, attachment list or
        // criteria list leaves its key out entirely instead of sending "" or [].
        if (!TextUtils.isEmpty(fmEvaluationRequestBean.getOrderReviewMemo())) bodyParams.put("orderReviewMemo", fmEvaluationRequestBean.getOrderReviewMemo());// 评价内容 选填；
        bodyParams.put("evaluate", fmEvaluationRequestBean.getEvaluate());// 评价星级 必填
        if (!CollectionUtils.isEmpty(fmEvaluationRequestBean.getAttachEvaluateList())) bodyParams.put("attachEvaluateList", fmEvaluationRequestBean.getAttachEvaluateList());// 附件 选填
        if (!CollectionUtils.isEmpty(fmEvaluationRequestBean.getDictIdList())) bodyParams.put("dictIdList", fmEvaluationRequestBean.getDictIdList());// 评价标准集合Id 非空时传
        // These bean values are set first, but the assembler then replaces userId, userName and
        // organId with the session user's non-empty values, so the bean's identity fields only
        // take effect when the session lacks them. isApp, phoneNumber and orderId are not touched
        // by the assembler, so they stay as the bean set them.
        bodyParams.put("userId", fmEvaluationRequestBean.getUserId());// 人员id 必填、
        bodyParams.put("userName",fmEvaluationRequestBean.getUserName());// 名字 必填
        bodyParams.put("organId", fmEvaluationRequestBean.getOrganId());// 组织Id 必填
        bodyParams.put("isApp", fmEvaluationRequestBean.getIsApp());// 操作来源 必填
        bodyParams.put("phoneNumber", fmEvaluationRequestBean.getPhoneNumber());// 手机号 必填
        bodyParams.put("orderId", fmEvaluationRequestBean.getOrderId());// 工单Id 必填
        requestParams.put("body", newFmJobAssemblyBodyParam(bodyParams));
        QdHttpClientAPI.getInstance().doPostRequest(FmApi.URL_EVALUATION_SUBMIT, requestParams, callBack);
    }

}
