/*
 * Defines fixed event-name keys, one for each user action or server query in the quality app, such
 * as adding or deleting sub-tasks, submitting a problem record or logging in. Many of them pair
 * with an endpoint in QmConstant.NewQuality, for example EVENT_QUERY_CRM_CONFIG with
 * URL_QUERY_CRM_CONFIG. The set is smaller, though, and the names do not always match:
 * EVENT_QUERY_CALENDAR_DETAIL goes with the calendar endpoint. As compile-time constants, the
 * values are inlined into code that uses them, so changing one needs those callers recompiled.
 */
package com.calsalia.quality.framwork.application;

public class UmengConstant {

    public static final String EVENT_STANDARD_NOT_APPLY = "event_standard_not_apply";//别条点检
    public static final String EVENT_ADD_SUB_TASK = "event_add_sub_task";//添加子任务
    public static final String EVENT_DELETE_SUB_TASK = "event_delete_sub_task";//删除子任务
    public static final String EVENT_ADD_TEMPORARY_TASK = "event_add_temporary_task";//添加一个公共临时任务
    public static final String EVENT_QUERY_CALENDAR_DETAIL = "event_query_calendar_detail";//查询日历（自查首页）
    public static final String EVENT_QUERY_CRM_CONFIG = "event_query_crm_config";//获取crm状态接口
    public static final String EVENT_QUERY_POINT_ITEM = "event_query_point_item";// 标准点详情
    public static final String EVENT_QUERY_PROBLEM_SECOND_TAG = "event_query_problem_second_tag";//问题标签（二级）
    public static final String EVENT_QUERY_PROBLEM_TAG = "event_query_problem_tag";//问题标签（一级）
    public static final String EVENT_QUERY_REGION_LIST = "event_query_region_list";//(楼栋)
    public static final String EVENT_QUERY_REMIND_TIME = "event_query_remind_time";//查询提醒时间枚举值
    /**
     * The value does not follow the constant's name, so anything matching recorded events must use
     * event_query_problem_responsible_person rather than a key derived from the name.
     */
    public static final String EVENT_QUERY_RESPONSIBLE_PERSON = "event_query_problem_responsible_person";// 查询责任人
    public static final String EVENT_QUERY_STANDARD_DETAIL = "event_query_standard_detail";//质量条目
    public static final String EVENT_QUERY_SUB_TASK_DETAIL = "event_query_sub_task_detail";// 查询子任务
    public static final String EVENT_QUERY_SUB_TASK_LIST = "event_query_sub_task_list";//查询临时任务的子任务列表
    public static final String EVENT_QUERY_TASK_LIST = "event_query_task_list";//查询任务中心列表
    public static final String EVENT_QUERY_TASK_POINT = "event_query_task_point";//查询临时任务点位列表
    public static final String EVENT_QUERY_TASK_QUALITY_DETAIL = "event_query_task_quality_detail";// 质量任务详情
    public static final String EVENT_QUERY_TASK_TREMPORARY_DETAIL = "event_query_task_remporary_detail";//查询临时任务的详细信息
    public static final String EVENT_SUBMIT_PROBLEM_RECORD = "event_submit_problem_record";// 提交问题台账
    public static final String EVENT_DELETE_TASK = "event_delete_task";// 删除临时任务
    public static final String EVENT_TASK_COMPLETE = "event_task_complete";//临时任务全部完成
    public static final String EVENT_TASK_POINT_QUALIFY = "event_task_point_qualify";//点位点检合格
    public static final String EVENT_TASK_STANDARD_COMPLETE = "event_task_standard_complete";//标准点检完成
    public static final String EVENT_LOGIN_NEW_QUALITY ="event_login_new_quality";//质量app 登录
}
