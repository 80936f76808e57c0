/*
 * Enumerates the event kinds that tag dispatched results, grouped loosely by module prefix such as
 * CRM, EV, FM, RBA, QM and SC. The constants carry no fields, constructors or methods, so a
 * receiver can tell events apart only by the constant itself, for example with a switch or an
 * identity comparison.
 */
package com.selvevio.plugin.common.library.event;

/**
 * 分发类型~
 * 处理返回数据,用于接收处理不同的事件返回
 */
public enum EventType {
    //rb部分新增房间~！
    SEARCH_ROOM_EMPTY,
    /**
     * Each constant gets an ordinal from its position, so inserting a new one anywhere above the
     * end shifts the ordinal of every constant after it; any code that stores or compares ordinals
     * would then see different values.
     */
    SEARCH_ROOM_FULL,
    KEHU,
    // 验证自己是否开启ID
    CHECK_SELF,
    // 创建工单
    CREATE_JOB,
    //获取提醒人
    GET_REMIND,
    //获取季节
    GET_SEASON,
    //处理中工人
    GET_PROCESSING_WORKER,
    //报修人
    GET_RESPONDENT,
    //关联工单
    GET_ASSOCIATED_ORDER,
    SEARCH_ROOM,
    //crm部分工单～！
    CRM_CREATE_JOB,
    //通知工单列表～！
    NOTIFY_REPORTLIST,
    //获得工单状态 和操作人员
    GET_REFJOBLIST,
    //crm回复成功
    CRM_REPLY_SUCCESS,
    //获得费用
    GET_JOB_CHARGE_DETAILS,
    //上传图片 成功后返回～！～！
    SEND_IMG,
    /**
     * SEND_IMG and SEND_IMG_BEANS are distinct constants; a switch case written for one does not
     * receive the other.
     */
    SEND_IMG_BEANS,
    //完成工单~！
    OVER_JOB,
    //EV完成工单~！
    EV_OVER_JOB,
    //crm完成工单~！
    CRM_OVER_JOB,
    //获取处理事由
    GET_TASKREASON,
    //获取签到地址
    GET_SIGN,
    //获取签到回复
    GET_SIGN_REPLY,
    //获取签到结束
    GET_SIGN_OVERJOB,
    //获取房屋部分楼层
    COMMUNITY_FLOOR,
    COMMUNITY_ALONE_FLOOR,
    //获取楼层的房屋
    FLOOR_HOOM,
    //初始化按钮
    INIT_BTN,
    //关闭任务
    CLOSETASKDETAIL,
    //关闭子任务
    CLOSESUBTASKDETAIL,
    // 设置为小区or楼层房屋
    COM_OR_FLOOR_ROOM,
    // 设置为房屋
    COM_SELECT_FLOOR,
    // 选择联系人部分
    SELECT_DOROLE,
    // 新建任务
    NEW_TASK,
    TASK_WARN,
    // 人员区域选择
    SELECT_PERSON_REGION,
    QRCODE_CALLBACK,
    QRCODE_DIALOG_CALLBACK,
    // rba 搜索部分
    RBA_INIT_STATE,
    RBA_REPLY_SUCCESS,
    RBA_COMM_SB,
    SELECT_WORKER,
    SELECT_REASON,
    //转发还原回到我的任务
    TRANSMIT_DELECT_JOBDETAIL,
    //转发还原回到我的任务
    TRANSMIT_BACKTO_JOBDETAIL,
    //选择多个人转发
    TRANSMIT_CALLBACK,
    //选择报修事由或查询设备出去到外面~！
    RBA_SELECT_REASON,
    RBA_SELECT_DEVICE,
    RBA_SELECT_WORKER,
    RBA_SEARCH_DEVICE,
    // rba 跳转到筛选栏~！
    RBA_JOB_SCREEN,
    // fm 跳转到筛选栏
    FM_JOB_SCREEN,
    FM_H5_CAMEEA,
    FM_H5_QRCODE,
    FM_H5_PAGELOAD,
    FM_H5_OVER,
    FM_JOB_WULIAO,
    //ev模块(EV_维修)进行到实体类修改的操作时设备模块发给维修工单的事件
    EV_SELECT_FAULT_DEVICE,
    //ev模块(EV_维修)进行到实体类修改的操作时故障原因模块发给维修工单的事件
    EV_SELECT_FAULT_REASON,
    //删除ev修改工单类的故障事由条目
    EV_DELETE_FAULT_ITEM, EV_SELECT_ELEVATOR,
    EV_SELECT_SUB_SYSTEM, EV_SELECT_WORKER,
    EV_SELECT_FAULT_SOLUTION,
    EV_CREATE_JOB,
    //删选刷新接口
    EV_FRESH_LIST_DATA,
    EV_CREATE_JOB_FAIL,
    //EV材料申领
    EV_TRANSMIT,
    EV_MAINTAIN_OVER_FINISH,

    //fm 工单发送事件
    FMJOB_FACILITY_CALLBACK, FMJOB_DEVICE_CALLBACK,
    // 故障原因
    FMJOB_REASON_CALLBACK,
    // 上级故障原因
    FMJOB_SUPERIOR_REASON_CALLBACK,
    // 零件故障事由
    FMJOB_PART_REASON_CALLBACK,
    // 选择工人
    FMJOB_WORKER_CALLBACK,
    JOB_SETDO_CALLBACK,
    JOB_SETDO_OFFLINE_CALLBACK,
    //离线结束工单跳转材料申领
    JOB_OVER_OFFLINE_CALLBACK,
    //离线结束工单材料申领后更新结束工单按钮
    JOB_OVER_OFFLINE_BTN_CALLBACK,
    JOB_OVER_FINISH_TYPE, JOB_REPLY_OFFLINE_CALLBACK,
    JOB_REPLY_CALLBACK, FMJOB_CREATE_CALLBACK,
    FMJOB_DETAIL_REFRESH_LIST, FMJOB_CREATE_FAILURE_CALLBACK,
    FmJOB_TRANS, FMJOB_SAVE_SCREENTIME,
    //repair部分
    REPAIR_JOB_ASSIGNMENT_CALLBACK, REPAIR_REASON_CALLBACK,
    REPAIR_TASK_CALLBACK, REPAIR_OVERTIME_CALLBACK,
    //跳转通知任务
    QUALITY_NOTIFY_TASK,
    //选处理人返回默认时间
    QUALITY_DOPERSON_CALLBACK,
    QUALITY_REMINDTIME_CALLBACK,
    //质检任务结束
    QUALITY_TASK_OVER,
    QUALITY_SUBTASK_OVER,
    //质检任务离线创建
    QUALITY_SUBTASK_CREATE,
    //质检标准结束
    QUALITY_STANDARD_OVER,
    QUALITY_STANDARD_OVER_OFFLINE,
    //质检标准 未使用自动结束
    QUALITY_STANDARD_NOT_APPLY,
    //继续添加扫码结果～！
    QUALITY_STANDARD_RECORD,
    QUALITY_STANDARD_RECORD_OFFLINE,
    //离线结束任务
    QUALITY_TASK_OVER_OFFLINE,
    // 提醒更多车
    CRM_SELECT_REMINDPEPLE,
    CRM_EVALUATE_JOB,
    CRM_EVALUATE_OWNER,
    //确认商城变更
    CRM_CONFIRM_MATERIAL,
    //创建报事成功

    CRM_CREATE_REPORT_SUCCESS,
    CRM_CREATE_REPORT_FAIL,

    //归属判断返回错误
    CRM_CREATE_REPORT_FAIL_GUISHU,

    //主数据同步成功
    MASTER_DATA_SUCCESS,
    MASTER_DATA_FAILD,

    //fm 工单事件 设置抄表 抄表上限 单独写
    FMJOB_CREATE_REPLACE_METER, FMJOB_READING_DETAIL, FM_READING_EXCESS,
    // 移动端筛选返回主线~！
    SALE_HOUSE_SOURCE_FILTER_UPDATE, SALE_CUSTOMER_SOURCE_FILTER_UPDATE,
    // 销售端
    DIALOG_ON, DIALOG_OFF, ADD_HOUSE_RESOURCE,

    // sale
    CALL_PHONE,

    /**
     * SUCCESS and FAIL carry no module prefix, so unlike most of their neighbours their names
     * alone do not say which part of the program raised them.
     */
    SUCCESS, FAIL,

    // sale_CrmScreen
    HEADER_COLLAPSE, HEADER_EXPAND, BACK_COMMUNITY,

    RESET_SCREEN,

    //销售 抢单或分派

    CRM_QIANGDAN,
    CRM_FENPAI,
    //删除或保存筛选条件
    CRM_DELETE_SCREEN_TYPE,
    CRM_SAVE_SCREEN_TYPE,
    //执行
    CRM_ZHIXING_CALLBACK,
    //转发
    CRM_ZHUANFA_CALLBACK,
    //评价
    CRM_PINGJIA_CALLBACK,
    CRM_REFRESH_LIST,
    CRM_SCREEN_LAYOUT,
    FMJOB_NOTEQUIP_REASON_CALLBACK,
    FMJOB_MAIN_PART_CALLBACK,
    FMJOB_ISFINISHED_WORKER_CALLBACK,
    /**
     * The plain, _1 and _SINGLE forms are three separate constants; a receiver that handles one
     * name must list the others explicitly to react to them too.
     */
    FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK,
    FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1,
    FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_SINGLE,
    //设备管理部分回调~！
    FM_MASTER_DEVICE_CLASSIFY,
    FM_MASTER_FACILITY_CLASSIFY,
    FM_MASTER_PREJECT_CALLBACK,
    FM_MASTER_FIX_COMPANY,
    FM_MASTER_BRAND,
    FM_MASTER_SELECT_DEVICE,
    FM_MASTER_PARAMVALUE1,
    FM_MASTER_PARAMVALUE2,
    FM_MASTER_PARAMVALUE3,
    FM_MASTER_GROUP_CALLBACK,
    // selectMaterialFragment确认之后通知工单界面添加材料
    FM_ADD_MATERIAL_CALLBACK,
    FM_SYNC_UPLOAD_SUCCESS,
    // 工单评价成功~
    FM_EVALUATION_FINISH,
    // 小区信息-最上面的小区名称
    FM_COMMUNITY_INFO,
    FM_GROUP_INFO,
    CRM_JOB_FRAGMENT_SHOW,
    SC_GRAP_TASK,
    SC_GRAP_TASK_SUCCESS,
    SC_NO_STANDARD,
    SC_POINT_FINISH,
    // 记录问题，指定点
    SC_POINT_RECORD_PROBLEM,
    SC_TASK_FINISH,
    //退出账号（前台或管制中退出账号）
    LOGIN_INVALID,
    //选择协助人结果返回
    CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK,
    EV_CHECK_ITEM_SUBMIT_CALLBACK,
    /**
     * EV_CHECK_ITEM_SUCESS is spelled as it stands; valueOf and any lookup by name must use this
     * exact spelling, and renaming it changes what name() returns.
     */
    EV_CHECK_ITEM_SUCESS,
    EV_CHECK_ITEM_SUCESS_NO_OVER_JOB,
    EV_CHECK_ITEM_ABNOMAL_CALLBACK,
    EV_CHECK_ITEM_GROUP_ABNOMAL_CALLBACK,
    FM_CHECK_ITEM_ABNOMAL_CALLBACK,
    //crm工单计费完成
    CRM_JOB_CHARGE_FINISHED,
    QM_LEAVE_APPROVAL_SUBMIT_SUCCESS,
    EV_SYNC_OFFLINE_CALLBACK,
    QM_ONE_KEY_COMPLETION_OF_SPECIAL_INSPECTION,
    QM_TEMPORARY_STORAGE_UPDATE_UI,
    QM_TEMPORARY_STORAGE_UPDATE_CALENDAR_LIST_UI,
    QM_INIT_BTN,
    QM_RESET_AREA_COMMUNITY,
    /**
     * Each _1 constant is separate from the unsuffixed one beside it; equality checks and switch
     * never treat the two as the same.
     */
    QM_RESET_AREA_COMMUNITY_1,
    QM_RESET_COMMUNITY,
    QM_RESET_COMMUNITY_1,
    QM_RETURN_TEMPLATE_FROM_CALENDAR,
    QM_RETURN_REGIONTREE_FROM_CALENDAR,
    HOUSEHOLD_SEARCH,
    /**
     * The trailing comma after the last constant is legal Java; appending new constants after this
     * line keeps every existing ordinal unchanged.
     */
    HOUSEHOLD_SUCCESS,
}
