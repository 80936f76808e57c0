/*
 * Names for elevator cache directories, plus a request path and a cache name for subsystem and
 * failure-cause data.
 */
package com.calsalia.property.elevetor.constant;

public class ElevCacheConstant {

    /**
     * 电梯工单缓存目录
     */
    public static final String OFFLINE_DIR_ELEV = "elev";
    /**
     * Each subdirectory adds a suffix to the "elev" root. For example, OFFLINE_DIR_ELEV_ORDRE
     * becomes "elev/order/list".
     */
    public static final String OFFLINE_DIR_ELEV_EQUIPMENT = OFFLINE_DIR_ELEV + "/equipment";
    public static final String OFFLINE_DIR_ELEV_ORDRE_DETAIL = OFFLINE_DIR_ELEV + "/order/detail";
    public static final String OFFLINE_DIR_ELEV_ORDRE = OFFLINE_DIR_ELEV + "/order/list";
    public static final String OFFLINE_DIR_ELEV_ORDRE_CACHE = OFFLINE_DIR_ELEV + "/order/listcache";
    public static final String OFFLINE_DIR_ELEV_ORDRE_DETAILS = OFFLINE_DIR_ELEV + "/order/details";


    /**
     * These two fields are not final, unlike the directory names above, so any code can reassign
     * them.
     */
    public static String URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE = "orderType/getSubSystemAndFailureCause";
    public static String EvSubSystemName = "EvSubSystemAndFailureCause";
}
