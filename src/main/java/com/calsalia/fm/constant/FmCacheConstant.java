/*
 * Lists the relative cache folder paths the maintenance module uses, all rooted at "fm". Many data
 * sets have two paths side by side, a flat "fm/x" form and an "fm/offline/x" form, and nothing
 * here chooses between them; the caller picks the constant. Name holds single-segment folder names
 * that can be appended to a base path.
 */
package com.calsalia.fm.constant;

/**
 * 维修Cache路径
 */
public class FmCacheConstant {

    public static final String OFFLINE_DIR_FM = "fm";                   //数据保存文件夹

    public static final String OFFLINE_DIR_FM_SYNC_PLAN_DATA = "fm/offline/syncplan";//同步下来的计划工单数据

    /**
     * Differs from OFFLINE_DIR_FM_SYNC_PLAN_DATA only in the last segment, syncplancache versus
     * syncplan, so the two sets live in separate folders despite the shared label.
     */
    public static final String OFFLINE_DIR_FM_SYNC_PLAN_DATA_CACHE = "fm/offline/syncplancache";//同步下来的计划工单数据


    public static final String OFFLINE_DIR_FM_GROUP = "fm/group";                   //工程部班组同步文件夹

    public static final String OFFLINE_DIR_FM_EQUIPMENT = "fm/equipment";           //设备名称同步文件夹

    public static final String OFFLINE_DIR_FM_METER = "fm/meter";                   //表计名称同步文件夹

    public static final String NEW_OFFLINE_DIR_FM_METER = "fm/offline/meter";                   //表计名称同步文件夹

    public static final String NEW_OFFLINE_DIR_FM_GROUP = "fm/offline/group";                   //工程部班组同步文件夹

    public static final String NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = "fm/offline/fixordertype";                //工单类型 新版本

    public static final String OFFLINE_DIR_FM_REGION = "fm/region";                 //楼栋同步文件夹

    public static final String NEW_OFFLINE_DIR_FM_REGION = "fm/offline/region";                 //楼栋同步文件夹

    public static final String OFFLINE_DIR_FM_QR_CODE_DATA_CACHE = "fm/qrcode";   //工单扫码同步文件夹

    public static final String OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = "fm/fixordertype";                //工单类型
    public static final String NEW_OFFLINE_DIR_FM_EQUIPMENT = "fm/offline/equipment"; //设备新版本
    public static final String OFFLINE_DIR_FM_MAIN_PART_TREE_CACHE = "fm/offline/mainpart"; //设备主项树状结构
    public static final String OFFLINE_DIR_FM_NOT_EQUIP_CACHE = "fm/offline/notequip"; //非计划工单无设备原因缓存

    public static final String OFFLINE_DIR_FM_BASIC_DATA_CACHE = "fm/basic"; //抄表配置 行政楼栋集合 修理班组 维修完工评价规则信息
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_CACHE = "fm/entry";  //资产录入数据集合变量
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_VALUENAME_CACHE = "fm/entryValueName";  //资产录入数据变量名称集合变量
    public static final String OFFLINE_DIR_FM_FIX_COMPANY_CACHE = "fm/fixcompany";                //维修公司安装公司
    public static final String NEW_OFFLINE_DIR_FM_PLAN_ORDER_CACHE = "fm/offline/planorder";                //计划工单非计划工单发起原因
    public static final String OFFLINE_DIR_FM_PLAN_ORDER_CACHE = "fm/planorder";                //计划工单非计划工单发起原因
    /**
     * Unlike the other paths this one ends with a slash, so a Name entry can be appended directly:
     * NEW_OFFLINE_DIR_FM + Name.FM_NAME_MAINPART gives "fm/offline/mainpart", the same string as
     * OFFLINE_DIR_FM_MAIN_PART_TREE_CACHE.
     */
    public static final String NEW_OFFLINE_DIR_FM = "fm/offline/";
    public static final String FM_USER_BEAN = "fm/login/userbean";
    public static final String OFFLINE_DIR_FM_BASIC_DATA_PROJECT_GROUP_CACHE = "fm/offline/projectgroup"; //项目工程部
    /**
     * This path sits under "fm/fmordertype" rather than "fm/offline", so NEW_OFFLINE_DIR_FM plus
     * Name.FM_NAME_SELECTASSISTANT does not produce it.
     */
    public static final String OFFLINE_DIR_FM_SELECT_ASSISTANT_CACHE = "fm/fmordertype/gethandler"; //分配人员列表
    // 维修工单详情同步数据
    public static final String NEW_OFFLINE_DIR_FM_JOB_LIST_DETAIL_CACHE = "fm/offline/detail";
    //评价规则
    public static final String OFFLINE_DIR_FM_EVALUATION_RULER_CACHE = "fm/offline/getDictList";
    /**
     * A bare name rather than a path, separate from FM_USER_BEAN, which is "fm/login/userbean".
     */
    public static final String FM_USER_BEAN_NAME = "fm_userbean"; //物业客户端登陆用户信息

   public static class Name {
       public static final String FM_NAME_REASON = "reasoncategory"; //非计划工单无设备/合并原因缓存文件夹
       public static final String FM_NAME_COMMUNITY = "community";    //物业必选参数小区列表缓存文件夹名称
       public static final String FM_NAME_COMMUNITY_BASE = "communityforbase";    //物业必选参数小区列表缓存文件夹名称
       /**
        * Its value does not match the last segment of OFFLINE_DIR_FM_EVALUATION_RULER_CACHE, which
        * ends in getDictList, so appending it to NEW_OFFLINE_DIR_FM gives a different folder.
        */
       public static final String FM_NAME_EVALUATION_RULER = "fmEvaluationRuler"; // 评价规则
       public static final String FM_NAME_SELECTASSISTANT = "selectassistant";       //分配人员列表
       public static final String FM_NAME_MAINPART = "mainpart"; //设备主项缓存
       public static final String FM_NAME_NOTEQUIP = "notequip"; //非计划工单无设备原因缓存文件夹
       public static final String FM_NAME_PLAN_SYNC = "syncplan";//同步下来的计划工单数据文件夹名称
   }
}
