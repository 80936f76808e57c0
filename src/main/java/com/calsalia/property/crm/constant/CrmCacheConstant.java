/*
 * Holds relative directory paths under the shared "crm" root, plus file names, for the offline
 * cache DAOs. Each path is built by appending a subpath to OFFLINE_DIR_CRM, so changing the root
 * moves all of them.
 */
package com.calsalia.property.crm.constant;

/**
 * 用于标记缓存
 */
public class CrmCacheConstant {
    public static final String OFFLINE_DIR_CRM = "crm";
    public static final String OFFLINE_DIR_EV_CHECK_ITEM = OFFLINE_DIR_CRM + "/ev/check_item"; //考核项缓存
    public static final String OFFLINE_DIR_CRM_JOBLIST_ORDER = OFFLINE_DIR_CRM + "/order/list"; // crm 离线工单列表
    public static final String OFFLINE_DIR_CRM_JOBSCREEN_ORDER = OFFLINE_DIR_CRM + "/order/screen"; // crm 离线工单筛选数据
    public static final String OFFLINE_DIR_CRM_GETREASON_ORDER = OFFLINE_DIR_CRM + "/getreason/list"; // crm 离线 获取撤单、退单、注销原因列表
    public static final String OFFLINE_DIR_CRM_ORDER = OFFLINE_DIR_CRM + "/order/detail"; // crm 离线工单详情
    public static final String OFFLINE_DIR_CRM_EVALUATION_RULER = OFFLINE_DIR_CRM + "/offline/getDict"; //考核标准缓存
    public static final String OFFLINE_DIR_CRM_SELECT_ASSISTING_WORKER = OFFLINE_DIR_CRM + "/select_assisting_worker/getworker";//超时工单下一处理人缓存

    /**
     * File names used inside those directories; for example, CrmEvaluationRulerDao stores under
     * crmDict inside the offline/getDict path.
     */
    public static class Name{
        public static final String OFFLINE_DIR_CRM_EVALUATION_RULER = "crmDict"; // 离线 考核标准
        public static final String CRM_NAME_SELECTASSISTANT = "selectassistant"; // 超出工单选择协助人缓存
    }

}
