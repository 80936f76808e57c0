/*
 * Holds string identifiers for named events, grouped under banner comments into login and CRM
 * matter events, elevator events, equipment inspection events and repair order events. Field names
 * start with event_ and a section prefix, and the string values, not the field names, are what
 * reach any code that reads these fields. The CRM block is declared final, so its values are
 * compile-time constants copied into callers when they compile. The elevator, inspection and
 * repair blocks are static but not final, so callers read them from this class at run time, and
 * any code can reassign them.
 */
package com.calsalia.property.framwork.application;

/**
 * No constructor or methods are declared, so the class serves only as a holder of static fields;
 * an instance made with the implicit constructor carries no state.
 */
public class UmengConstant {
    /*******************************登录**********************************/
    public static final String event_crm_login = "event_crm_login";

    /******************************CRM事件*********************************/
    //查询订单列表
    public static final String event_crm_matter_get_job_list = "event_crm_matter_get_job_list";
    //查询工单详情
    public static final String event_crm_matter_get_job_detail = "event_crm_matter_get_job_detail";
    //查询工单关联所有报事单
    public static final String event_crm_matter_get_reports_list = " event_crm_matter_get_reports_list";
    //查询报事单详情
    public static final String event_crm_matter_get_reports_detail = "event_crm_matter_get_reports_detail";
    //查询服务明细所有人员
    public static final String event_crm_matter_get_worker_detail = "event_crm_matter_get_worker_detail";
   //根据分类查询事由
    public static final String event_crm_matter_select_reason_category = "event_crm_matter_select_reason_category";
    //根据房间查询所有人
    public static final String event_crm_matter_get_remind_person_list = " event_crm_matter_get_remind_person_list";
    //新建工单
    public static final String event_crm_matter_create_job = " event_crm_matter_create_job";
    //获取小区房屋
    public static final String event_crm_matter_get_community_list = "event_crm_matter_get_community_list";
   //修改
    public static final String event_crm_matter_modify = " event_crm_matter_modify";




    //暂停接单
    public static final String event_crm_matter_stop_order = "event_crm_matter_stop_order";
    //开始接单
    public static final String event_crm_matter_start_order = "event_crm_matter_start_order";
    //发单
    public static final String event_crm_matter_send_order = "event_crm_matter_send_order";
    //抢单
    public static final String event_crm_matter_grap_order = " event_crm_matter_grap_order";
    //评价接单
    public static final String event_crm_matter_evaluation_order = " event_crm_matter_evaluation_order";
    //转发接单
    public static final String event_crm_matter_forward = " event_crm_matter_forward";
    //语音回复服务整改
    public static final String event_crm_matter_voice_reply = " event_crm_matter_voice_reply";
    //执行下一步
    public static final String event_crm_matter_next = "event_crm_matter_next";
    //指定工人
    public static final String event_crm_matter_select_worker = " event_crm_matter_select_worker";
    //获取除自己以外的用户
    public static final String event_crm_matter_get_select_community_list = "\t event_crm_matter_get_select_community_list";


    //自定义工单模版
    public static final String event_crm_matter_custom_template = "event_crm_matter_custom_template";
    //扣费标签
    public static final String event_crm_matter_charge_label = "event_crm_matter_charge_label";
    //评价标签
    public static final String event_crm_matter_owner_evaluation_label = "event_crm_matter_owner_evaluation_label";
    //提交评价打分数据
    public static final String event_crm_matter_owner_evaluation = "event_crm_matter_owner_evaluation";
    //提交完成工单的数据
    public static final String event_crm_matter_complete_submit_data = "event_crm_matter_complete_submit_data";
    //提交报告
    public static final String event_crm_matter_submit_report = " event_crm_matter_submit_report";
    //工作区域
    public static final String event_crm_matter_workerarea = " event_crm_matter_workerarea";
    //前台提交/修改工单基本信息/初步判断
    public static final String event_crm_matter_basic_data_update_judgment = "event_crm_matter_basic_data_update_judgment";
    //基础数据同步
    public static final String event_crm_matter_basic_data_sync = " event_crm_matter_basic_data_sync";
    //基础数据查询
    public static final String event_crm_matter_basic_data_query = " event_crm_matter_basic_data_query";
    //转发获取标签
    public static final String event_crm_matter_forward_get_label = "event_crm_matter_forward_get_label";
    //外部回复
    public static final String event_crm_matter_get_outer_reply = "event_crm_matter_get_outer_reply";
    //执行
    public static final String event_crm_matter_execution = " event_crm_matter_execution";
    //常驻LBS
    public static final String event_crm_matter_lbs_always = " event_crm_matter_lbs_always";
    /*************************************************电梯事件***************************************************/
    public static String event_elevetor_login = "event_elevetor_login";
    //电梯信息
    public static String event_elevetor_elevetor_info = "event_elevetor_elevetor_info";
    //电梯子系统
    public static String event_elevetor_sub_system = "event_elevetor_sub_system";
    //故障原因
    public static String event_elevetor_fault_reason = "event_elevetor_fault_reason";
    //故障部件
    public static String event_elevetor_fault_parts = "event_elevetor_fault_parts";
    //故障解决方案
    public static String event_elevetor_fault_solution = "event_elevetor_fault_solution";
    //接单（抢单）
    public static String event_elevetor_grap_order = "event_elevetor_grap_order";
    //执行
    public static String event_elevetor_execution = "event_elevetor_execution";
    //完成
    public static String event_elevetor_complete_submit_data = "event_elevetor_complete_submit_data";
    //转发
    public static String event_elevetor_forward = "event_elevetor_forward";
    //转发原因标签
    public static String event_elevetor_forward_reason_lable = "getEvent_elevetor_forward_reason_lable";
    //指定工人
    public static String event_elevetor_select_worker = "event_elevetor_select_worker";
    //查看历史记录
    public static String event_elevetor_history_record = "event_elevetor_history_record";
    //获取社区
    public static String event_elevetor_get_community_list = "event_elevetor_get_community_list";
    //更新社区
    public static String event_elevetor_community_update = "event_elevetor_community_update";
    //工单分派
    public static String event_elevetor_job_assignment = "event_elevetor_job_assignment";
    //创建工单
    public static String event_elevetor_job_create = "event_elevetor_job_create";
    //工单详情
    public static String event_elevetor_job_detail = "event_elevetor_job_detail";
    //工单完成
    public static String event_elevetor_job_finish = "event_elevetor_job_finish";
    //工单列表
    public static String event_elevetor_job_list = "event_elevetor_job_list";
    //工单回复
    public static String event_elevetor_job_reply = "event_elevetor_job_reply";
    /*================= 设备巡检 =========================*/
    //用户登录
    public static String event_equipment_inspection_login = "event_equipment_inspection_login";
    //获取抄表类目
    public static String event_equipment_inspection_get_meter_category = "event_equipment_inspection_get_meter_category";
    //获取设备类目
    public static String event_equipment_inspection_get_equipment_category = "event_equipment_inspection_get_equipment_category";
    //创建抄表任务
    public static String event_equipment_inspection_job_create = "event_equipment_inspection_job_create";
    //工单列表
    public static String event_equipment_inspection_job_list = "event_equipment_inspection_job_list";
    //工单详情
    public static String event_equipment_inspection_job_detail = "event_equipment_inspection_job_detail";
    //获取设备信息
    public static String event_equipment_inspection_get_equipment_info = "event_equipment_inspection_get_equipment_info";
    //工单接单
    public static String event_equipment_inspection_grap_order = "event_equipment_inspection_grap_order";
    //工单流转-转发
    public static String event_equipment_inspection_forward = "event_equipment_inspection_forward";
    //转发原因标签
    public static String event_equipment_inspection_forward_reason_lable = "event_equipment_inspection_forward_reason_lable";
    //工单分派
    public static String event_equipment_inspection_job_assignment = "event_equipment_inspection_job_assignment";
    //执行工单
    public static String event_equipment_inspection_execution_order = "event_equipment_inspection_execution_order";
    //提交完成工单
    public static String event_equipment_inspection_complete_submit_data = "event_equipment_inspection_complete_submit_data";
    //批量阅读
    public static String event_equipment_inspection_job_read_detail = "event_equipment_inspection_job_read_detail";
    //工单回复
    public static String event_equipment_inspection_job_reply = "event_equipment_inspection_job_reply";
    //查询工单类型
    public static String event_equipment_inspection_get_equipcls = "event_equipment_inspection_get_equipcls";
    //获取社区
    public static String event_equipment_inspection_get_community_list = "event_equipment_inspection_get_community_list";
    //更新社区
    public static String event_equipment_inspection_community_update = "event_equipment_inspection_community_update";
    //查询原因类别
    public static String event_equipment_inspection_reason_list = "event_equipment_inspection_reason_list";
    //选择原因类别
    public static String event_equipment_inspection_select_reason = "event_equipment_inspection_select_reason";
    //完成抄表工单
    public static String event_equipment_inspection_plan_job_complete = "event_equipment_inspection_plan_job_complete";
    //同步抄表任务
    public static String event_equipment_inspection_meter_sync = "event_equipment_inspection_meter_sync";
    //抄表执行过程中超过设备点位
    public static String event_equipment_inspection_meter_excess = "event_equipment_inspection_meter_excess";
    //抄表工单在执行过程中点击“完毕”按钮的完成状态
    public static String event_equipment_inspection_meter_job_over = "event_equipment_inspection_meter_job_over";
    //设备巡检灰度验证
    public static String event_equipment_inspection_gray_check = "event_equipment_inspection_gray_check";
    //指定工人
    public static String event_equipment_inspection_select_worker = "event_equipment_inspection_select_worker";

    /*==================维修 ==============================*/
    public static String event_repair_order_login = "event_repair_order_login";//登录
    /**
     * In the repair order block each value matches its field name character for character, so
     * searching the source for a value's text leads straight to its field.
     */
    public static String event_repair_order_get_community_data = "event_repair_order_get_community_data";//维修工单获取社区数据
    /**
     * The elevator and inspection blocks use the suffix get_community_list for their list key,
     * while this block uses community_list, so the list keys of the three sections differ in more
     * than their prefix.
     */
    public static String event_repair_order_community_list = "event_repair_order_community_list";//新建维修工单获取社区列表
    /**
     * The same community_update suffix appears in the elevator and inspection blocks; only the
     * event_repair_order_ prefix keeps this value apart from theirs.
     */
    public static String event_repair_order_community_update = "event_repair_order_community_update";//编辑维修工单获取社区列表

    /**
     * The blank line above separates the three community keys from the work order flow keys that
     * follow.
     */
    public static String event_repair_order_reason_list = "event_repair_order_reason_list";//获取事由列表
    /**
     * The grap_order suffix is shared with the CRM, elevator and inspection blocks, so the prefix
     * is the only part of the value that tells these four keys apart.
     */
    public static String event_repair_order_grap_order = "event_repair_order_grap_order";//接单
    /**
     * The elevator and inspection blocks also have a job_assignment key; the values stay distinct
     * only through their section prefixes.
     */
    public static String event_repair_order_job_assignment = "event_repair_order_job_assignment";//工单分派
    /**
     * The urge, back and process keys on this line and the two below have no counterpart in the
     * other sections shown here, so they apply only to repair orders.
     */
    public static String event_repair_order_job_urge = "event_repair_order_job_urge";//工单流转-工单催办
    public static String event_repair_order_job_back = "event_repair_order_job_back";//工单流转-工单打回
    public static String event_repair_order_job_process = "event_repair_order_job_process";//工单流转-工单处理
    /**
     * The job_reply suffix also appears under the elevator and inspection prefixes, so a match on
     * the suffix alone would catch all three sections.
     */
    public static String event_repair_order_job_reply = "event_repair_order_job_reply";//工单回复
    /**
     * The list and detail keys here and below follow the job_list and job_detail naming of the
     * elevator and inspection blocks, unlike the CRM block, which uses get_job_list and
     * get_job_detail.
     */
    public static String event_repair_order_job_list = "event_repair_order_job_list";//工单列表
    public static String event_repair_order_job_detail = "event_repair_order_job_detail";//工单详情
    /**
     * The CRM block has an execution key too, but its value is event_crm_matter_execution, so the
     * two never compare equal.
     */
    public static String event_repair_order_execution = "event_repair_order_execution";//执行
    /**
     * The complete_submit_data suffix appears in all four event sections; with the prefix, each
     * section's completion key is a separate value.
     */
    public static String event_repair_order_complete_submit_data = "event_repair_order_complete_submit_data";//完成
    /**
     * The overtime reason and overtime handling keys exist only in this block among the sections
     * shown.
     */
    public static String event_repair_order_job_overtime_reason = "event_repair_order_job_overtime_reason";//超时原因
    public static String event_repair_order_job_overtime_handle = "event_repair_order_job_overtime_handle";//超时处理
    /**
     * This key uses selector_worker, while the CRM, elevator and inspection blocks use
     * select_worker, so a value built on the select_worker pattern would not match this one.
     */
    public static String event_repair_order_selector_worker = "event_repair_order_selector_worker";//指定用户
}
