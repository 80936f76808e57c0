/*
 * Holds the server API paths for the newfm maintenance client as mutable static strings. Each
 * starts relative to the API root, and initNewFmUrl rewrites all of them in place by prefixing
 * BaseURL_API, so code that reads a URL before that call gets the bare relative path and code that
 * reads it after gets the full one.
 */
package com.calsalia.property.newfm.constant;

/**
 * 物业维修接口地址配置
 */

public class FmConstant {

    /**
     * Ends with a slash while the relative paths below start without one, so plain concatenation
     * yields a single separator.
     */
    public static String  BaseURL_API="/qdp-pyramid-api/";
    /**
     * Not final: initNewFmUrl overwrites this and every URL field below.
     */
    public static String URL_GET_COMMUNITY_LIST = "api/json/fmBaseData/getRegionList";
    public static String URL_GET_GROUPLIST = "api/json/fmBaseData/getGroupList";
    public static String URL_GET_EQUIP_FACILITY = "api/json/fmBaseData/getEquipFacility";
    public static String URL_GET_METER_EQUIPMENT_LIST = "api/json/fmBaseData/getMeterEquipmentList";
    public static String URL_GET_FIX_ORDER_TYPE = "api/json/fmOrderType/getFixOrderType"; //获取工单类型
    public static String URL_REPLY_FM_ORDER = "api/json/fmBaseOrder/replyFmOrder"; //回复工单
    public static String URL_HANDLE_FM_ORDER = "api/json/fmBaseOrder/handleFmOrder"; //处理工单
    public static String URL_FINISH_FM_ORDER = "api/json/fmBaseOrder/finishFmOrder"; //完成工单(保存完工报告)
    public static String URL_FINISH_FM_PLAN_ORDER = "api/json/fmBaseOrder/finishFmPlanOrder"; //完成计划工单(保存完工报告)
    public static String URL_GET_FM_EQUIPMENT_UPDATE = "api/json/fmBaseData/getFMEquipmentUpdate";
    public static String URL_GET_METER_EQUIPMENT_UPDATE = "api/json/fmBaseData/getMeterEquipmentUpdate";
    public static String URL_GET_MAIN_PART_REASON = "api/json/fmBaseData/getPartCauseList";//获得填写报事的小区主项
    public static String URL_GET_NOTEQUIP_REASON = "api/json/fmBaseData/queryNotFMTypeList";
    public static String URL_MASTER_DATA_QR = "api/json/fmBaseData/queryPrecutDetailList";    //是否精细化管理
    public static String URL_MASTER_DATA_PARA = "api/json/fmDataConfigure/queryDataConfigureList"; //楼栋设定巡检周期信息
    public static String URL_MASTER_DATA_FIX_COMPANY = "api/json/fmBaseData/getFixCompany";   //维修公司、安装公司
    public static String URL_FMBASEDATA_INSERTFMFACILITY = "api/json/fmBaseData/editFmFacility"; //采集设施
    public static String URL_FMBASEDATA_INSERTFMEQUIPMENT = "api/json/fmBaseData/editFmEquipment"; //采集设备
    /**
     * Prepends the prefix to each of the 18 URL fields by reassignment, so it must run once before
     * requests are built; a second call prefixes again and gives
     * /qdp-pyramid-api//qdp-pyramid-api/api/json/... paths.
     */
    public static void initNewFmUrl() {
        // For example "api/json/fmBaseData/getRegionList" becomes
        // "/qdp-pyramid-api/api/json/fmBaseData/getRegionList"; BaseURL_API is read at call time,
        // so changing it beforehand changes every prefix.
        URL_GET_COMMUNITY_LIST = BaseURL_API + URL_GET_COMMUNITY_LIST;
        URL_GET_GROUPLIST = BaseURL_API + URL_GET_GROUPLIST;
        URL_GET_EQUIP_FACILITY = BaseURL_API + URL_GET_EQUIP_FACILITY;
        URL_GET_METER_EQUIPMENT_LIST =  BaseURL_API + URL_GET_METER_EQUIPMENT_LIST;
        URL_GET_FIX_ORDER_TYPE = BaseURL_API + URL_GET_FIX_ORDER_TYPE;
        URL_REPLY_FM_ORDER =  BaseURL_API + URL_REPLY_FM_ORDER;
        URL_HANDLE_FM_ORDER =  BaseURL_API + URL_HANDLE_FM_ORDER;
        URL_FINISH_FM_ORDER =  BaseURL_API + URL_FINISH_FM_ORDER;
        URL_FINISH_FM_PLAN_ORDER =  BaseURL_API + URL_FINISH_FM_PLAN_ORDER;
        URL_GET_FM_EQUIPMENT_UPDATE =  BaseURL_API + URL_GET_FM_EQUIPMENT_UPDATE;
        URL_GET_METER_EQUIPMENT_UPDATE =  BaseURL_API + URL_GET_METER_EQUIPMENT_UPDATE;
        URL_GET_MAIN_PART_REASON = BaseURL_API + URL_GET_MAIN_PART_REASON;
        URL_GET_NOTEQUIP_REASON = BaseURL_API + URL_GET_NOTEQUIP_REASON;
        URL_MASTER_DATA_QR = BaseURL_API + URL_MASTER_DATA_QR;
        URL_MASTER_DATA_PARA = BaseURL_API + URL_MASTER_DATA_PARA;
        URL_MASTER_DATA_FIX_COMPANY = BaseURL_API + URL_MASTER_DATA_FIX_COMPANY;
        URL_FMBASEDATA_INSERTFMFACILITY = BaseURL_API + URL_FMBASEDATA_INSERTFMFACILITY;
        URL_FMBASEDATA_INSERTFMEQUIPMENT = BaseURL_API + URL_FMBASEDATA_INSERTFMEQUIPMENT;

    }
}
