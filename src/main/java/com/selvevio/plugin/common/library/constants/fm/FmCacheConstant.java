/*
 * Names the relative cache folders and file names under which the FM module keeps offline data,
 * and resolves some of those folders to full offline paths. Older-format folders hang directly off
 * "fm", while newer ones sit under "fm/offline/". getDir picks between the two sets by the
 * logged-in user type and hands the chosen relative path to FileUtils.getOfflinePath.
 */
package com.selvevio.plugin.common.library.constants.fm;

import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * The paths are relative strings joined with "/"; getDir turns five of them into locations by
 * passing them through FileUtils.getOfflinePath.
 */
public class FmCacheConstant {

    /**
     * 离线根文件目录
     */
    public static final String OFFLINE_DIR_FM = "fm";

    /**
     * FM 基础数据缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_BASIC_DATA_CACHE = OFFLINE_DIR_FM + "/basic";

    /**
     * FM 基础数据缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_CACHE = OFFLINE_DIR_FM + "/entry";
    /**
     * FM 基础数据缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_VALUENAME_CACHE = OFFLINE_DIR_FM + "/entryValueName";
    /**
     * FM project group 缓存
     */
    public static final String OFFLINE_DIR_FM_BASIC_DATA_PROJECT_GROUP_CACHE = "fm/offline/projectgroup";

    /**
     * FM qrcodedata 缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_QR_CODE_DATA_CACHE = OFFLINE_DIR_FM + "/qrcode";

    /**
     * FM 老用户 meter缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_METER = OFFLINE_DIR_FM + "/meter";

    /**
     * FM 老用户 group缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_GROUP = OFFLINE_DIR_FM + "/group";

    /**
     * FM 老用户 fixordertype缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = OFFLINE_DIR_FM + "/fixordertype";

    /**
     * FM 老用户 equipment缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_EQUIPMENT = OFFLINE_DIR_FM + "/equipment";

    /**
     * FM 老用户 region缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_REGION = OFFLINE_DIR_FM + "/region";

    /**
     * FM 主元件缓存文件
     */
    public static final String OFFLINE_DIR_FM_MAIN_PART_TREE_CACHE = "fm/offline/mainpart";

    /**
     * FM notEquip
     */
    public static final String OFFLINE_DIR_FM_NOT_EQUIP_CACHE = "fm/offline/notequip";

    /**
     * FM 老用户 planorder缓存文件夹
     */
    public static final String OFFLINE_DIR_FM_PLAN_ORDER_CACHE = OFFLINE_DIR_FM + "/planorder";

    /*
     * FM syncplan
     * */
    public static final String OFFLINE_DIR_FM_SYNC_PLAN_DATA = "fm/offline/syncplan";
    /**
     * The sync plan folder and its cache folder are separate literals; the cache one only adds
     * "cache" to the end of the last segment.
     */
    public static final String OFFLINE_DIR_FM_SYNC_PLAN_DATA_CACHE = "fm/offline/syncplancache";
    /**
     * This has the same leaf name as OFFLINE_DIR_FM_PLAN_ORDER_CACHE but sits under fm/offline
     * instead of fm, so the two never share a folder, and getDir does not map between them.
     */
    public static final String NEW_OFFLINE_DIR_FM_PLAN_ORDER_CACHE = "fm/offline/planorder";


    /*
     * FM syncrepair/waitassign
     * */
    public static final String OFFLINE_DIR_FM_SYNC_REPAIR_RECEIVED_DATA = "fm/offline/syncrepairreceived";
    /**
     * For both received and process repair data, the cache folder inserts "cache" before the
     * suffix: syncrepairreceived becomes syncrepaircachereceived.
     */
    public static final String OFFLINE_DIR_FM_SYNC_REPAIR_RECEIVED_DATA_CACHE = "fm/offline/syncrepaircachereceived";

    /*
     * FM syncrepair/process
     * */
    public static final String OFFLINE_DIR_FM_SYNC_REPAIR_PROCESS_DATA = "fm/offline/syncrepairprocess";
    public static final String OFFLINE_DIR_FM_SYNC_REPAIR_PROCESS_DATA_CACHE = "fm/offline/syncrepaircacheprocess";

    /*
     * FM 新用户缓存
     * */
    public static final String NEW_OFFLINE_DIR_FM = "fm/offline/";
    /**
     * Built from NEW_OFFLINE_DIR_FM, whose trailing slash makes this "fm/offline/detail"; the
     * other new-user paths below spell the same prefix out as literals.
     */
    public static final String NEW_OFFLINE_DIR_FM_JOB_LIST_DETAIL_CACHE = NEW_OFFLINE_DIR_FM + "detail";
    /**
     * These five are the only keys getDir accepts, and each keeps the leaf name of an older fm/
     * folder (meter, group, fixordertype, equipment, region), so the two sets line up one to one.
     */
    public static final String NEW_OFFLINE_DIR_FM_METER = "fm/offline/meter";
    public static final String NEW_OFFLINE_DIR_FM_GROUP = "fm/offline/group";
    public static final String NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = "fm/offline/fixordertype";
    public static final String NEW_OFFLINE_DIR_FM_EQUIPMENT = "fm/offline/equipment";
    public static final String NEW_OFFLINE_DIR_FM_REGION = "fm/offline/region";

    /**
     * 支持选择专业类型的标签缓存
     */
    public static final String OFFLINE_DIR_FM_SELECT_ASSISTANT_CACHE = OFFLINE_DIR_FM + "/fmordertype/gethandler";

    /**
     * 新用户的评价规则缓存
     */
    public static final String OFFLINE_DIR_FM_EVALUATION_RULER_CACHE = OFFLINE_DIR_FM + "/offline/getDictList";

    /**
     * 维修单位缓存
     */
    public static final String OFFLINE_DIR_FM_FIX_COMPANY_CACHE = OFFLINE_DIR_FM + "/fixcompany";

    /*
     * FM 用户登录缓存
     * */
    /**
     * 用户信息缓存名
     */
    public final static String FM_USER_BEAN_NAME = "fm_userbean";
    /**
     * FM_USER_BEAN_NAME is a bare name, while FM_USER_BEAN is a folder path under fm/login.
     */
    public static final String FM_USER_BEAN = OFFLINE_DIR_FM + "/login/userbean";

    /**
     * 根据登录用户类型，把新用户目录映射为实际的离线缓存路径
     */
    public static String getDir(String dir) {
        // A new FM user gets back the path passed in; any other user gets the older folder with
        // the same leaf, so "fm/offline/meter" becomes getOfflinePath("fm/meter").
        if (UserUtils.getInstance().isLoginNewFm()) {
            // Matching calls equals on dir, so a null dir throws a NullPointerException, and only
            // the exact NEW_OFFLINE_DIR_FM_ constants match; an older path such as
            // OFFLINE_DIR_FM_METER is not recognised.
            if (dir.equals(NEW_OFFLINE_DIR_FM_METER)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_METER);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_GROUP)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_GROUP);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_EQUIPMENT)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_EQUIPMENT);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_REGION)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_REGION);
            }
        } else {
            if (dir.equals(NEW_OFFLINE_DIR_FM_METER)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_METER);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_GROUP)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_GROUP);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_EQUIPMENT)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_EQUIPMENT);
            } else if (dir.equals(NEW_OFFLINE_DIR_FM_REGION)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_REGION);
            }
        }
        // Any other directory, in either branch, yields an empty string rather than an exception,
        // so callers get no path for unknown input.
        return "";
    }

    /**
     * Plain file names with no directory part, unlike the path constants above.
     */
    public static class Name {
        public static final String FM_NAME_COMMUNITY = "community";
        public static final String FM_NAME_COMMUNITY_BASE = "communityforbase";
        public static final String FM_NAME_PLAN_SYNC = "syncplan";
        public static final String FM_NAME_REASON = "reasoncategory";
        public static final String FM_NAME_MAINPART = "mainpart";
        public static final String FM_NAME_NOTEQUIP = "notequip";
        public static final String FM_NAME_SELECTASSISTANT = "selectassistant";
        public static final String FM_NAME_EVALUATION_RULER = "fmEvaluationRuler";
    }
}
