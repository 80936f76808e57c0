/*
 * Holds the server endpoint paths for the FM module as mutable static strings, plus a few fixed
 * intent action and parameter keys. Each URL_ field starts as a path relative to BASE_URL.
 * initFmApiUrl rewrites every one of them in place by putting BASE_URL in front, so full paths
 * exist only after that call. FmSelectEnvUtils.selectEnv first puts the host in front of BASE_URL
 * and then calls initFmApiUrl, so the order is: set BASE_URL, then rebuild. FmJobDetailService
 * passes these fields when logging its requests, so it logs whatever value is current at that
 * moment.
 */
package com.calsalia.fm.service;

/**
 * interface url
 */

public class FmApi {

    /**
     * Fixed key; being final, it is left alone by initFmApiUrl.
     */
    public static final String PARAM_KEY_BODY = "body";

    /**
     * The action strings are final and stay unchanged when the base path is rebuilt.
     */
    public static final String ACTION_FMJOB_MAIN_LIST = "com.calsalia.fm.plugin.action_fm_new";

    public static final String ACTION_FM_DETAIL_SECOND = "com.calsalia.fm.plugin.action_fm_detail_second";

    /**
     * Same value as FmActionManager.MASTER_DATA, so either constant matches the same action.
     */
    public static final String MASTER_DATA = "com.calsalia.fm.plugin.action_fm_master_data";


    //主数据登录地址
    public static String URL_LOGIN_MASTER_DATA = "api/json/user/loginFmMasterData";


    //老项目登录
    public static String URL_LOGIN_OLD = "api/json/user/loginNewFm";

    //登录地址
    public static String URL_LOGIN_NEW = "api/json/user/loginFm";

    //获取小区信息
    public static String URL_GET_COMMUNITY_LIST = "api/json/fmBaseData/getRegionList";

    //获取小区下所有的组信息
    public static String URL_GET_GROUPLIST = "api/json/fmBaseData/getGroupList";

    //获取设施设备数据
    public static String URL_GET_EQUIP_FACILITY = "api/json/fmBaseData/getEquipFacility";

    /**
     * Same relative path as URL_GET_METER_EQUIPMENT_UPDATE; initFmApiUrl prefixes each of the two
     * separately, and they end up equal.
     */
    public static String URL_GET_METEREQUIPMENT_UPDATE = "api/json/fmBaseData/getMeterEquipmentUpdate";

    /**
     * Same path as URL_GET_FM_EQUIPMENT_UPDATE; changing one value leaves the other pointing at
     * the old endpoint.
     */
    public static String URL_GET_FMEQUIPMENT_UPDATE = "api/json/fmBaseData/getFMEquipmentUpdate";

    public static String URL_GET_FM_EQUIPMENT_UPDATE = "api/json/fmBaseData/getFMEquipmentUpdate";

    public static String URL_GET_METER_EQUIPMENT_UPDATE = "api/json/fmBaseData/getMeterEquipmentUpdate";

    //创建维修工单
    public static String URL_CREATE_FMEQUIP_ORDER = "api/json/fmOrder/createFMEquipOrder";

    //获取报修类型列表
    public static String URL_GET_FIX_ORDER_TYPE = "api/json/fmOrderType/getFixOrderType";

    //获取抄表类型列表
    public static String URL_GET_METER_ORDER_TYPE = "api/json/fmOrderType/getMeterOrderType";

    //获取派单处理人列表
    public static String URL_GET_HANDLER = "api/json/fmOrderType/getHandler";

    //获取抄表工单列表
    public static String URL_GET_ORDER_LIST = "api/json/fmOrder/getOrderList";

    //获取特定抄表设备数据
    public static String URL_GET_METER_EQUIPMENT_LIST = "api/json/fmBaseData/getMeterEquipmentList";

    //获取工单详情数据
    public static String URL_GET_ORDER_DETAIL = "api/json/fmOrder/getOrderDetail";

    //抢单地址
    public static String URL_GRAB_FM_ORDER = "api/json/fmBaseOrder/grabFmOrder";

    //回复地址
    public static String URL_REPLY_FM_ORDER = "api/json/fmBaseOrder/replyFmOrder";

    //派单地址
    public static String URL_ASSIGN_FM_ORDER = "api/json/fmBaseOrder/assignFmOrder";

    //阅读地址
    public static String URL_HANDLE_FM_ORDER = "api/json/fmBaseOrder/handleFmOrder";

    //完成工单(新)
    public static String URL_FINISH_FM_ORDER = "api/json/fmBaseOrder/finishFmOrder";

    //完成计划工单(新)
    public static String URL_FINISH_FM_PLAN_ORDER = "api/json/fmBaseOrder/finishFmPlanOrder";

    //转派地址
    public static String URL_FORWARD_FM_ORDER = "api/json/fmBaseOrder/forwardFmOrder";

    //更改原因细类
    public static String URL_CHANGE_ORDER_TYPE_DETAIL_ID = "api/json/fmBaseOrder/changeOrderTypeDetailId";

    //扫一扫
    public static String URL_FIND_FOR_SCAN = "api/json/fmOrder/findForScan";

    //获取抄表工单详情
    public static String URL_GET_METER_ORDER_DATA = "api/json/fmOrder/getMeterOrderData";

    //抄表确认结束
    public static String URL_CONFIRM_OVER = "api/json/fmOrder/confirmOver";

    //获取故障原因列表
    public static String URL_GET_MAIN_PART_REASON = "api/json/fmBaseData/getPartCauseList";

    //获取非设施故障原因列表
    public static String URL_GET_NOTEQUIP_REASON = "api/json/fmBaseData/queryNotFMTypeList";

    /**
     * These paths end in editFmFacility and editFmEquipment; go by the path, not the field name,
     * when matching server endpoints.
     */
    public static String URL_FMBASEDATA_INSERTFMFACILITY = "api/json/fmBaseData/editFmFacility";

    public static String URL_FMBASEDATA_INSERTFMEQUIPMENT = "api/json/fmBaseData/editFmEquipment";

    public static String URL_FMBASEDATA_UPDATESTATUS = "api/json/fmBaseData/updateStatus";

    //维修单位
    public static String URL_MASTER_DATA_FIX_COMPANY = "api/json/fmBaseData/getFixCompany";

    //物料列表
    public static String URL_GET_MATERIEL_LIST = "api/json/standingBook/getFmMaterielPage";

    //设备维保记录列表
    public static String URL_GET_FIX_RECORD_PAGE = "api/json/standingBook/getFmFixRecordPage";

    //工单巡检记录列表
    public static String URL_GET_INSPECTION_RECORD = "api/json/standingBook/getFmInspectionRecord";

    //指导书列表
    public static String URL_GET_INSTRUCTOR_ITEM_PAGE = "api/json/standingBook/getInstructorItemPage";

    //计划工单列表
    public static String URL_GET_PLAN_ORDER_LIST = "api/json/fmOrder/getFmOrderPlanList";

    //缓存计划工单列表
    public static String URL_GET_OFFLINE_PLAN_DATA = "api/json/fmOrder/getFmOrderPlanOfflineList";

    //缓存维修工单列表
    public static String URL_GET_OFFLINE_REPAIR_DATA = "api/json/fmOrder/getOrderListCache";

    //扫计划工单列表
    public static String URL_GET_SCAN_PLAN_ORDER_LIST = "api/json/fmOrder/getOrderListByQrCode";

    //获取评价规则集合
    public static String URL_GET_EVALUATION_RULER = "api/json/fmBaseData/getDictList";

    //提交评价
    public static String URL_EVALUATION_SUBMIT = "api/json/fmBaseOrder/evaluateFmOrder";

    /**
     * Relative prefix for every URL_ field. selectEnv puts the host address in front of it before
     * initFmApiUrl runs, so it must hold its final value before that call.
     */
    public static String BASE_URL = "/qdp-pyramid-api/";

    /**
     * Rewrites each URL_ field as BASE_URL plus its current value. With the default base,
     * URL_LOGIN_NEW goes from api/json/user/loginFm to /qdp-pyramid-api/api/json/user/loginFm.
     * Each call adds the prefix again, so a second call yields the base twice. A new URL_ field
     * stays relative unless a matching line is added here.
     */
    public static void initFmApiUrl() {
        URL_LOGIN_MASTER_DATA = BASE_URL + URL_LOGIN_MASTER_DATA;


        URL_LOGIN_OLD = BASE_URL + URL_LOGIN_OLD;

        URL_LOGIN_NEW = BASE_URL + URL_LOGIN_NEW;

        URL_GET_COMMUNITY_LIST = BASE_URL + URL_GET_COMMUNITY_LIST;

        URL_GET_GROUPLIST = BASE_URL + URL_GET_GROUPLIST;

        URL_GET_EQUIP_FACILITY = BASE_URL + URL_GET_EQUIP_FACILITY;

        URL_GET_METEREQUIPMENT_UPDATE = BASE_URL + URL_GET_METEREQUIPMENT_UPDATE;

        URL_GET_FMEQUIPMENT_UPDATE = BASE_URL + URL_GET_FMEQUIPMENT_UPDATE;

        URL_CREATE_FMEQUIP_ORDER = BASE_URL + URL_CREATE_FMEQUIP_ORDER;

        URL_GET_FIX_ORDER_TYPE = BASE_URL + URL_GET_FIX_ORDER_TYPE;

        URL_GET_METER_ORDER_TYPE = BASE_URL + URL_GET_METER_ORDER_TYPE;

        URL_GET_METER_EQUIPMENT_LIST = BASE_URL + URL_GET_METER_EQUIPMENT_LIST;

        URL_GET_ORDER_LIST = BASE_URL + URL_GET_ORDER_LIST;

        URL_GET_ORDER_DETAIL = BASE_URL + URL_GET_ORDER_DETAIL;

        URL_GRAB_FM_ORDER = BASE_URL + URL_GRAB_FM_ORDER;

        URL_REPLY_FM_ORDER = BASE_URL + URL_REPLY_FM_ORDER;

        URL_ASSIGN_FM_ORDER = BASE_URL + URL_ASSIGN_FM_ORDER;

        URL_HANDLE_FM_ORDER = BASE_URL + URL_HANDLE_FM_ORDER;

        URL_FINISH_FM_ORDER = BASE_URL + URL_FINISH_FM_ORDER;

        URL_FINISH_FM_PLAN_ORDER = BASE_URL + URL_FINISH_FM_PLAN_ORDER;

        URL_FORWARD_FM_ORDER = BASE_URL + URL_FORWARD_FM_ORDER;

        URL_CHANGE_ORDER_TYPE_DETAIL_ID = BASE_URL + URL_CHANGE_ORDER_TYPE_DETAIL_ID;

        URL_GET_HANDLER = BASE_URL + URL_GET_HANDLER;

        // The two duplicate update paths are prefixed here too, so each pair keeps equal values.
        URL_GET_FM_EQUIPMENT_UPDATE = BASE_URL + URL_GET_FM_EQUIPMENT_UPDATE;

        URL_GET_METER_EQUIPMENT_UPDATE = BASE_URL + URL_GET_METER_EQUIPMENT_UPDATE;

        URL_FIND_FOR_SCAN = BASE_URL + URL_FIND_FOR_SCAN;

        URL_GET_METER_ORDER_DATA = BASE_URL + URL_GET_METER_ORDER_DATA;

        URL_CONFIRM_OVER = BASE_URL + URL_CONFIRM_OVER;

        URL_GET_MAIN_PART_REASON = BASE_URL + URL_GET_MAIN_PART_REASON;

        URL_GET_NOTEQUIP_REASON = BASE_URL + URL_GET_NOTEQUIP_REASON;

        URL_FMBASEDATA_INSERTFMFACILITY = BASE_URL + URL_FMBASEDATA_INSERTFMFACILITY;

        URL_FMBASEDATA_INSERTFMEQUIPMENT = BASE_URL + URL_FMBASEDATA_INSERTFMEQUIPMENT;

        URL_FMBASEDATA_UPDATESTATUS = BASE_URL + URL_FMBASEDATA_UPDATESTATUS;

        URL_MASTER_DATA_FIX_COMPANY = BASE_URL + URL_MASTER_DATA_FIX_COMPANY;

        URL_GET_MATERIEL_LIST = BASE_URL + URL_GET_MATERIEL_LIST;

        URL_GET_FIX_RECORD_PAGE = BASE_URL + URL_GET_FIX_RECORD_PAGE;

        URL_GET_INSPECTION_RECORD = BASE_URL + URL_GET_INSPECTION_RECORD;

        URL_GET_INSTRUCTOR_ITEM_PAGE = BASE_URL + URL_GET_INSTRUCTOR_ITEM_PAGE;

        URL_GET_PLAN_ORDER_LIST = BASE_URL + URL_GET_PLAN_ORDER_LIST;

        URL_GET_OFFLINE_PLAN_DATA = BASE_URL + URL_GET_OFFLINE_PLAN_DATA;

        URL_GET_OFFLINE_REPAIR_DATA = BASE_URL + URL_GET_OFFLINE_REPAIR_DATA;

        URL_GET_SCAN_PLAN_ORDER_LIST = BASE_URL + URL_GET_SCAN_PLAN_ORDER_LIST;

        URL_GET_EVALUATION_RULER = BASE_URL + URL_GET_EVALUATION_RULER;

        URL_EVALUATION_SUBMIT = BASE_URL + URL_EVALUATION_SUBMIT;
    }


}
