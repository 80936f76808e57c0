package com.selvevio.plugin.common.library.constants;

import java.io.File;

/**
 * Relative directory names below the offline root. The SC image path is joined with
 * File.separator, and the QM paths with a literal "/". The two styles give the same string only
 * where File.separator is "/".
 */
public class OfflinePathConstant {

     /*
     * 缓存文件名
     * */

    /**
     * 离线根文件目录
     */
    public static final String OFFLINE = "offline";

    /**
     * offline目录下的public目录
     */
    public static final String OFFLINE_PUBLIC_DIR_MESSAGE = "message";
    /**
     * Also part of OFFLINE_DIR_SC_IMAGE, giving "sc" + separator + "images". Renaming it moves the
     * SC image cache away from files already written.
     */
    public static final String OFFLINE_PUBLIC_DIR_IMAGE = "images";


     /*
     * 各项目业务遵守统一规定的文件夹名称
     * */


     /*
     * CRM业务 模块 离线缓存文件
     * */

    public static final String OFFLINE_DIR_SC = "sc";

     /*
     * CRM 离线图片缓存目录
     */
    public static final String OFFLINE_DIR_SC_IMAGE = OFFLINE_DIR_SC + File.separator + OFFLINE_PUBLIC_DIR_IMAGE;   // images缓存目录


     /*
     * QM 业务 模块 离线缓存文件
     *
     * */
    public static final String OFFLINE_DIR_QM = "qm";
    /**
     * QM 区域树
     */
    public static final String OFFLINE_DIR_QM_REGIONTREE = OFFLINE_DIR_QM + "/regiontree";
    /**
     * QM 标准
     */
    public static final String OFFLINE_DIR_QM_STANDARD = OFFLINE_DIR_QM + "/standard";
    /**
     * QM 草稿箱
     */
    public static final String OFFLINE_DIR_QM_DRAFT = OFFLINE_DIR_QM + "/draft";
    /**
     * QM 所有品质工单
     */
    public static final String OFFLINE_DIR_QM_ALLQUALITYTASK_CACHE = OFFLINE_DIR_QM + "/allQualityTask";
    /**
     * QM 重点关注
     */
    public static final String OFFLINE_DIR_QM_FOCUS_RECORD = OFFLINE_DIR_QM + "/focus";
    /**
     * QM 问题类型
     */
    public static final String OFFLINE_DIR_QM_QUESTION = OFFLINE_DIR_QM + "/question";
    /**
     * QM 任务模版
     */
    public static final String OFFLINE_DIR_QM_TASK_ROUTEMPLATE = OFFLINE_DIR_QM + "/taskroutemplate";
    /**
     * QM api 相关接口缓存目录
     */
    public static final String OFFLINE_DIR_QM_API = OFFLINE_DIR_QM + "/apiCache";


     /*
     * 其他模块
     * */
    /**
     * FM 报修工单提交 离线缓存目录
     */
    public static final String OFFLINE_DIR_FM_CREATE_ORDER = "fmCreateOrder";

    /**
     * CRM 派单 离线缓存目录
     */
    public static final String OFFLINE_DIR_CRM_AND_FM_JOB = "crmJob";

    /**
     * FM 评价 离线缓存目录
     */
    public static final String OFFLINE_DIR_FM_EVALUATION = "fmEvaluations";


}
