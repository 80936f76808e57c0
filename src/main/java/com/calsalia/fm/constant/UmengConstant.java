/*
 * Collects string event keys in four groups: elevator tasks, inspection tasks, repair orders and
 * CRM matters. Callers refer to a named field instead of typing the key text. The groups share no
 * state or code. The first three groups are plain public static fields, so any code may reassign
 * them at runtime, and every later reader in the process then sees the new text. The CRM group is
 * declared final, so its values are compile-time constants that the compiler copies into each
 * class that reads them.
 */
package com.calsalia.fm.constant;

/**
 * Holds only static fields; the default constructor exists, but an instance carries no state of
 * its own.
 */
public class UmengConstant {
    // 电梯部分
    public static String event_elevetor_select_worker = "event_elevetor_select_worker";//电梯任务——选择维修人
    /**
     * Like most keys here, the value spells the field name exactly, so a key seen in recorded
     * event data can be searched back to its field.
     */
    public static String event_elevetor_get_community_list = "event_elevetor_get_community_list";//电梯任务——获取项目列表
    public static String event_elevetor_sub_system = "event_elevetor_sub_system";//电梯任务——子系统
    /**
     * The three fault keys share the event_elevetor_fault_ prefix and differ only in their last
     * word, so pick the field rather than typing the string, where a wrong suffix silently selects
     * another event.
     */
    public static String event_elevetor_fault_solution = "event_elevetor_fault_solution";//电梯故障方案
    public static String event_elevetor_fault_parts = "event_elevetor_fault_parts";//电梯故障零件
    public static String event_elevetor_fault_reason = "event_elevetor_fault_reason";//电梯故障原因
    public static String event_elevetor_elevetor_info = "event_elevetor_elevetor_info";//电梯任务——获取电梯信息
    /**
     * The execution and complete_submit_data keys have counterparts in the inspection and repair
     * groups; code that branches by business line must take the field from the matching group.
     */
    public static String event_elevetor_execution = "event_elevetor_execution";//电梯任务——更新任务状态
    public static String event_elevetor_complete_submit_data = "event_elevetor_complete_submit_data";//电梯任务——提交数据
    public static String event_elevetor_forward = "event_elevetor_forward";//电梯任务——转派工单
    public static String event_elevetor_forward_reason_lable = "getEvent_elevetor_forward_reason_lable";//电梯任务——获取转派原因标签
    /**
     * The grap_order spelling recurs in the inspection, repair and CRM groups, so searching for
     * that spelling finds all four grab-order keys.
     */
    public static String event_elevetor_grap_order = "event_elevetor_grap_order";//电梯任务——抢单
    public static String event_elevetor_history_record = "event_elevetor_history_record";//电梯任务——历史记录
    public static String event_elevetor_community_update = "event_elevetor_community_update";//电梯任务——更新项目信息
    /**
     * The login and job_list, job_detail, job_reply and job_assignment keys here are mirrored
     * field for field in the inspection and repair groups under their own prefixes.
     */
    public static String event_elevetor_login = "event_elevetor_login";//电梯——用户登录
    public static String event_elevetor_job_list = "event_elevetor_job_list";//电梯——任务列表
    public static String event_elevetor_job_detail = "event_elevetor_job_detail";//电梯——任务详情
    public static String event_elevetor_job_reply = "event_elevetor_job_reply";//电梯——任务回复
    /**
     * The elevator and inspection groups each have a job_create key, while the repair group has
     * none, so repair code has no field of this shape to reuse.
     */
    public static String event_elevetor_job_create = "event_elevetor_job_create";//电梯——任务报修
    /**
     * job_finish exists only in this group; the nearest inspection entries are plan_job_complete
     * and meter_job_over.
     */
    public static String event_elevetor_job_finish = "event_elevetor_job_finish";//电梯——任务完成
    public static String event_elevetor_job_assignment = "event_elevetor_job_assignment";//电梯——任务指派

    // 巡检部分
    public static String event_equipment_inspection_grap_order = "event_equipment_inspection_grap_order";//巡检任务——抢单
    /**
     * This group names its status update execution_order, while the elevator and repair groups use
     * plain execution, so the three are not interchangeable by suffix.
     */
    public static String event_equipment_inspection_execution_order = "event_equipment_inspection_execution_order";//巡检任务——更新任务状态
    public static String event_equipment_inspection_select_worker = "event_equipment_inspection_select_worker";//巡检任务——选择指派人
    public static String event_equipment_inspection_complete_submit_data = "event_equipment_inspection_complete_submit_data";//巡检任务——提交数据
    public static String event_equipment_inspection_forward = "event_equipment_inspection_forward";//巡检——转派
    public static String event_equipment_inspection_forward_reason_lable = "event_equipment_inspection_forward_reason_lable";//巡检——获取转派原因标签
    public static String event_equipment_inspection_get_community_list = "event_equipment_inspection_get_community_list";//巡检任务——获取项目列表
    public static String event_equipment_inspection_community_update = "event_equipment_inspection_community_update";//巡检任务——更新项目数据
    public static String event_equipment_inspection_login = "event_equipment_inspection_login";//巡检——用户登录
    /**
     * equipcls, equipment_category and meter_category are three separate lookup keys; the latter
     * two carry the task wording in their comments while equipcls does not.
     */
    public static String event_equipment_inspection_get_equipcls = "event_equipment_inspection_get_equipcls";//巡检——获取设施设备列表
    public static String event_equipment_inspection_get_equipment_category = "event_equipment_inspection_get_equipment_category";//巡检任务——获取设备类型
    public static String event_equipment_inspection_get_meter_category = "event_equipment_inspection_get_meter_category";//巡检任务——获取抄表类型
    public static String event_equipment_inspection_get_equipment_info = "event_equipment_inspection_get_equipment_info";//巡检任务——根据巡检点获取设备信息
    public static String event_equipment_inspection_reason_list = "event_equipment_inspection_reason_list";// 巡检——获取原因列表
    public static String event_equipment_inspection_select_reason = "event_equipment_inspection_select_reason";//巡检——请选择原因
    /**
     * The meter_* keys for sync, excess and job_over exist only in the inspection group.
     */
    public static String event_equipment_inspection_meter_sync = "event_equipment_inspection_meter_sync";//巡检——抄表手动同步
    public static String event_equipment_inspection_meter_excess = "event_equipment_inspection_meter_excess";//巡检——抄表工单读数异常
    public static String event_equipment_inspection_plan_job_complete = "event_equipment_inspection_plan_job_complete";//巡检——计划工单采集
    public static String event_equipment_inspection_meter_job_over = "event_equipment_inspection_meter_job_over";//巡检——抄表完成
    public static String event_equipment_inspection_job_list = "event_equipment_inspection_job_list";//巡检——任务列表
    public static String event_equipment_inspection_job_detail = "event_equipment_inspection_job_detail";//巡检——任务详情
    public static String event_equipment_inspection_job_reply = "event_equipment_inspection_job_reply";//巡检——任务回复
    public static String event_equipment_inspection_job_create = "event_equipment_inspection_job_create";//巡检——任务报修
    public static String event_equipment_inspection_job_assignment = "event_equipment_inspection_job_assignment";//巡检——任务指派
    /**
     * job_read_detail is separate from job_detail, so viewing and loading a task detail can be
     * recorded as different events.
     */
    public static String event_equipment_inspection_job_read_detail = "event_equipment_inspection_job_read_detail";//巡检——任务查看
    public static String event_equipment_inspection_gray_check = "event_equipment_inspection_gray_check";//巡检——灰度验证

    // 维修部分
    public static String event_repair_order_grap_order = "event_repair_order_grap_order";//抢单
    /**
     * Every key in the repair group starts with event_repair_order_, including login and the job_*
     * keys, unlike the CRM group's separate login key.
     */
    public static String event_repair_order_execution = "event_repair_order_execution";//更新任务状态
    public static String event_repair_order_complete_submit_data = "event_repair_order_complete_submit_data";//提交数据
    /**
     * get_community_data and community_list are two distinct keys for fetching project lists; they
     * are not aliases.
     */
    public static String event_repair_order_get_community_data = "event_repair_order_get_community_data";//根据经纬度拿取项目列表
    public static String event_repair_order_community_list = "event_repair_order_community_list";// 维修工单——获取项目列表
    public static String event_repair_order_community_update = "event_repair_order_community_update";// 维修工单——更新项目数据
    public static String event_repair_order_reason_list = "event_repair_order_reason_list";// 维修单——获取原因列表
    public static String event_repair_order_selector_worker = "event_repair_order_selector_worker";//请选择接单人
    public static String event_repair_order_login = "event_repair_order_login";// 维修单——用户登录
    public static String event_repair_order_job_list = "event_repair_order_job_list";// 维修单——任务列表
    public static String event_repair_order_job_detail = "event_repair_order_job_detail";// 维修单——任务详情
    public static String event_repair_order_job_process = "event_repair_order_job_process";// 维修单——任务流程
    public static String event_repair_order_job_reply = "event_repair_order_job_reply";// 维修单——任务回复
    /**
     * job_back, job_urge and the two overtime keys exist only in this group.
     */
    public static String event_repair_order_job_back = "event_repair_order_job_back";// 维修单——任务返回上一步骤
    public static String event_repair_order_job_assignment = "event_repair_order_job_assignment";// 维修单——任务指派
    public static String event_repair_order_job_urge = "event_repair_order_job_urge";// 维修单——任务催办
    public static String event_repair_order_job_overtime_handle = "event_repair_order_job_overtime_handle";//维修工单——超时工单处理
    public static String event_repair_order_job_overtime_reason = "event_repair_order_job_overtime_reason";// 维修单——超时原因处理


    // CRM部分
    public static final String event_crm_matter_owner_evaluation_label = "event_crm_matter_owner_evaluation_label"; //事项——业主评价标签
    /**
     * From here on the keys are final, so their values are inlined where they are read; after
     * changing one, every class that reads it must be recompiled to pick up the new text.
     */
    public static final String event_crm_matter_custom_template = "event_crm_matter_custom_template"; //事项——常规模版
    public static final String event_crm_matter_charge_label = "event_crm_matter_charge_label"; //事项——费用说明
    public static final String event_crm_matter_modify = " event_crm_matter_modify"; //事项——省心管家变更
    public static final String event_crm_matter_workerarea = " event_crm_matter_workerarea"; //事项--获取省心管家所在区域
    public static final String event_crm_matter_lbs_always = " event_crm_matter_lbs_always"; //事项——省心管家定位上报
    public static final String event_crm_matter_forward = " event_crm_matter_forward"; //事项——转派
    public static final String event_crm_matter_get_worker_detail = "event_crm_matter_get_worker_detail"; //事项——获取联系人
    public static final String event_crm_matter_get_remind_person_list = " event_crm_matter_get_remind_person_list"; //事项——获取提醒人员列表
    public static final String event_crm_matter_create_job = " event_crm_matter_create_job"; //事项——创建工单
    public static final String event_crm_matter_get_job_detail = "event_crm_matter_get_job_detail"; //事项——获取工单详情
    public static final String event_crm_matter_get_reports_list = " event_crm_matter_get_reports_list"; //事项——获取回访信息
    public static final String event_crm_matter_get_reports_detail = "event_crm_matter_get_reports_detail"; //事项——获取回访详情
    public static final String event_crm_matter_submit_report = " event_crm_matter_submit_report"; //事项——提交回访
    public static final String event_crm_matter_get_select_community_list = "\t event_crm_matter_get_select_community_list"; //事项——获取省心管家所在项目
    public static final String event_crm_matter_grap_order = " event_crm_matter_grap_order"; //事项——抢单
    public static final String event_crm_matter_evaluation_order = " event_crm_matter_evaluation_order"; //事项——评价
    public static final String event_crm_matter_start_order = "event_crm_matter_start_order"; //事项——开单
    public static final String event_crm_matter_stop_order = "event_crm_matter_stop_order"; //事项——停单
    public static final String event_crm_matter_get_community_list = "event_crm_matter_get_community_list"; //事项——根据城市获取项目列表
    public static final String event_crm_matter_voice_reply = " event_crm_matter_voice_reply"; //事项——语音回复
    public static final String event_crm_matter_execution = " event_crm_matter_execution"; //事项——执行
    public static final String event_crm_matter_owner_evaluation = "event_crm_matter_owner_evaluation"; //事项——业主评价
    public static final String event_crm_matter_get_outer_reply = "event_crm_matter_get_outer_reply"; //事项——获取修理工信息
    public static final String event_crm_matter_select_reason_category = "event_crm_matter_select_reason_category"; //事项——根据原因分类获取原因列表
    public static final String event_crm_matter_send_order = "event_crm_matter_send_order";//事项投递单
    /**
     * send_order, next and complete_submit_data are three separate steps of a matter, so each step
     * is recorded under its own key.
     */
    public static final String event_crm_matter_next = "event_crm_matter_next";//事项步骤前进
    public static final String event_crm_matter_complete_submit_data = "event_crm_matter_complete_submit_data";//事项提交数据
    public static final String event_crm_matter_select_worker = " event_crm_matter_select_worker";//事项选择接单人
    public static final String event_crm_matter_basic_data_sync = " event_crm_matter_basic_data_sync";//事项基础数据同步
    public static final String event_crm_matter_basic_data_query = " event_crm_matter_basic_data_query";//事项基础数据查询
    /**
     * event_crm_login is the only key in this group without the matter segment.
     */
    public static final String event_crm_login = "event_crm_login"; //CRM登录
    /**
     * forward_get_label is separate from event_crm_matter_forward, so fetching the labels and
     * forwarding itself are recorded apart.
     */
    public static final String event_crm_matter_forward_get_label = "event_crm_matter_forward_get_label";//事项转派获取标签
    /**
     * This is the third basic-data key, after sync and query above; each one names a different
     * operation on the same data.
     */
    public static final String event_crm_matter_basic_data_update_judgment = "event_crm_matter_basic_data_update_judgment";//事项基础数据比较

}
