/*
 * Names the cache folder paths for the newfm maintenance screens and resolves five of them
 * depending on which client the user is logged into. getDir takes one of the fm/offline constants
 * as a key; when UserUtils reports a new FM login it passes that same path to
 * FileUtils.getOfflinePath, otherwise it passes the matching flat path such as fm/meter. Paths
 * outside those five keys are plain constants that callers use directly.
 */
package com.calsalia.property.newfm.constant;

import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * 维修Cache路径
 */
public class FmCacheConstant {

    /**
     * Only this path ends with a slash, so a folder name can be appended to it directly.
     */
    public static final String NEW_OFFLINE_DIR_FM = "fm/offline/";
    public static final String OFFLINE_DIR_FM_EQUIPMENT = "fm/equipment";           //设备名称同步文件夹
    public static final String OFFLINE_DIR_FM_METER = "fm/meter";                   //表计名称同步文件夹
    public static final String FM_USER_BEAN = "fm/login/userbean";
    public static final String OFFLINE_DIR_FM = "fm";                   //数据保存文件夹
    /**
     * Order list and sub-order detail caches share the fm/order parent folder.
     */
    public static final String OFFLINE_DIR_FM_ORDRE = "fm/order/list";         //工单列表缓存
    public static final String OFFLINE_DIR_FM_PLAN_ORDER_CACHE = "fm/planorder";
    public static final String NEW_OFFLINE_DIR_FM_PLAN_ORDER_CACHE = "fm/offline/planorder";
    public static final String NEW_OFFLINE_DIR_FM_EQUIPMENT = "fm/offline/equipment"; //设备新版本
    public static final String NEW_OFFLINE_DIR_FM_METER = "fm/offline/meter";                   //表计名称同步文件夹
    public static final String NEW_OFFLINE_DIR_FM_GROUP = "fm/offline/group";                   //工程部班组同步文件夹
    public static final String NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = "fm/offline/fixordertype";          //工单类型  老项目当中写入了地址   fm/fixordertype
    public static final String FM_USER_BEAN_NAME = "fm_userbean"; //物业客户端登陆用户信息
    public static final String NEW_OFFLINE_DIR_FM_REGION = "fm/offline/region";                 //楼栋同步文件夹
    public static final String OFFLINE_DIR_FM_ORDRE_DETAIL = "fm/order/detail";         //子单详情缓存
    public static final String OFFLINE_DIR_FM_GROUP = "fm/group";   //工程部班组同步文件夹

    public static final String OFFLINE_DIR_FM_MAIN_PART_TREE_CACHE = "fm/offline/mainpart"; //设备主项树状结构
    public static final String OFFLINE_DIR_FM_FIX_COMPANY_CACHE = "fm/fixcompany"; //维修公司、安装公司

    public static final String OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = "fm/fixordertype";                //工单类型
    public static final String OFFLINE_DIR_FM_NOT_EQUIP_CACHE = "fm/offline/notequip"; //非计划工单无设备原因缓存

    public static final String OFFLINE_DIR_FM_REGION = "fm/region";                 //楼栋同步文件夹
    public static final String OFFLINE_DIR_FM_QR_CODE_DATA_CACHE = "fm/qrcode";   //工单扫码同步文件夹
    public static final String OFFLINE_DIR_FM_BASIC_DATA_CACHE = "fm/basic"; //抄表配置 行政楼栋集合 修理班组 维修完工评价规则信息
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_CACHE = "fm/entry";  //资产录入数据集合变量
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_VALUENAME_CACHE = "fm/entryValueName";  //资产录入数据变量名称集合变量

    //获取动态文件缓存
    public static String getDir(String name) {
        // The login check runs on every call, so the result can change if the login kind changes
        // between calls; the branch only decides which path goes to FileUtils.getOfflinePath,
        // while the keys compared are the same in both branches.
        if (UserUtils.getInstance().isLoginNewFm()) {  //新版物业客户端下
            // name.equals throws NullPointerException for a null name; matching is exact, so an
            // old-style key such as fm/meter is not accepted.
            if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_METER)) {
                return FileUtils.getOfflinePath(FmCacheConstant.NEW_OFFLINE_DIR_FM_METER);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_GROUP)) {
                return FileUtils.getOfflinePath(FmCacheConstant.NEW_OFFLINE_DIR_FM_GROUP);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE)) {
                return FileUtils.getOfflinePath(FmCacheConstant.NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_EQUIPMENT)) {
                return FileUtils.getOfflinePath(FmCacheConstant.NEW_OFFLINE_DIR_FM_EQUIPMENT);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_REGION)) {
                return FileUtils.getOfflinePath(FmCacheConstant.NEW_OFFLINE_DIR_FM_REGION);
            }
        } else {                                      //老版物业客户端下

            // The old-client branch still matches the fm/offline keys and swaps in the flat path:
            // getDir("fm/offline/meter") returns FileUtils.getOfflinePath("fm/meter").
            if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_METER)) {
                return FileUtils.getOfflinePath(FmCacheConstant.OFFLINE_DIR_FM_METER);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_GROUP)) {
                return FileUtils.getOfflinePath(FmCacheConstant.OFFLINE_DIR_FM_GROUP);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE)) {
                return FileUtils.getOfflinePath(FmCacheConstant.OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_EQUIPMENT)) {
                return FileUtils.getOfflinePath(FmCacheConstant.OFFLINE_DIR_FM_EQUIPMENT);
            } else if (name.equals(FmCacheConstant.NEW_OFFLINE_DIR_FM_REGION)) {
                return FileUtils.getOfflinePath(FmCacheConstant.OFFLINE_DIR_FM_REGION);
            }
        }
        // Reached for any name other than the five keys, including old-style paths and Name
        // entries, so callers must handle an empty result.
        return "";
    }

    /**
     * Single folder names without slashes; getDir does not resolve them.
     */
    public static class Name {
        public static final String FM_NAME_REASON = "reasoncategory"; //非计划工单无设备/合并原因缓存文件夹
        public static final String FM_NAME_COMMUNITY = "community";    //物业必选参数小区列表缓存文件夹名称
        public static final String FM_NAME_COMMUNITY_BASE = "communityforbase";    //物业必选参数小区列表缓存文件夹名称
        public static final String FM_NAME_MAINPART = "mainpart"; //设备主项缓存
        public static final String FM_NAME_NOTEQUIP = "notequip"; //非计划工单无设备原因缓存文件夹
    }
}
