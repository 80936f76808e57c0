/*
 * Integer result codes that response handling compares against: 0 and 200 mark success under two
 * response formats, and the rest name specific business failures.
 */
package com.selvevio.plugin.common.library.constants;

public class HttpResponseCode {

    /**
     * 旧成功(返回体中请求成功或失败 0成功)
     */
    public static final int SUCCESS_CODE_OLD = 0;

    /**
     * 新成功(请求是否成功 200表示成功)
     */
    public static final int SUCCESS_CODE_NEW = 200;

    /**
     * 工单已经处于完工状态
     */
    public static final int ERROR_CODE_ORDER_FINISHED_ALREADY = 40;

    /**
     * 灰度用户
     */
    public static final int ERROR_CODE_GREY_USER = 412;
    /**
     * 用户未生效
     */
    public static final int ERROR_CODE_USER_NOT_ENABLE = 411;
    /**
     * 用户未查到
     */
    public static final int ERROR_CODE_USER_NOT_FIND = 410;

    /**
     * Codes 501 to 506 and 555 form their own series, and no value in this class repeats another,
     * so each code can be matched by a single equality test.
     */
    public static final int ERROR_CODE_USER_INFO_PHYSICS_EMPTY= 501;

    public static final int ERROR_CODE_USER_INFO_EMPTY= 502;

    public static final int ERROR_CODE_REGION_EMPTY= 503;

    public static final int ERROR_CODE_CRM_REASON_NOT_SET= 504;

    public static final int ERROR_CODE_CRM_CREATE_FAILURE= 505;
    /**
     * 质检工单规范
     */
    public static final int ERROR_CODE_QM_TASK_STANDARD_OVER= 506;

    public static final int ERROR_CODE_QM_TASK_ALREADY_NOT_ADAPT_OVER= 555;
    public static final int ERROR_CODE_CRM_COMPLETE_JOB = 4100;
}
