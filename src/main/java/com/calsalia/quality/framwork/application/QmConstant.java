/*
 * Holds the string keys and server endpoint addresses for the quality app, and turns the endpoint
 * paths into full addresses once a server base is known. The endpoint fields in NewQuality start
 * as relative paths. setBaseUrl first prefixes the shared API root with the given base, then
 * initNewQualityUrl prefixes every endpoint with that root. Because these mutable statics are
 * rewritten in place, their values depend on whether and how often setBaseUrl has run, so it has
 * to run before any request reads them.
 */
package com.calsalia.quality.framwork.application;

/**
 * quality app.
 */

public class QmConstant {
    public static final String TAG = "QmApplication";

    public static final String PARAM_KEY_BODY = "body";
    public static final String SP_CRM_BUY_STATE = "sp_crm_buy_state";

    /**
     * Groups the mutable endpoint fields. Each starts as a path relative to BaseURL_API and
     * becomes a full address only after setBaseUrl, so reading one earlier yields the bare path,
     * such as calendar/queryCalendarDetail.
     */
    public static class NewQuality {
        /**
         * Shared root for every endpoint below. setBaseUrl overwrites it with base plus this path,
         * so for a base B it becomes B/qdp-rosetta-app/api/json/; no separator is inserted, so a
         * base ending in a slash gives a double slash.
         */
        public static String BaseURL_API = "/qdp-rosetta-app/api/json/";
        public static String URL_QUERY_CALENDAR_TASK = "calendar/queryCalendarDetail"; // 查询日历列表接口
        public static String URL_QUERY_TASK_LIST = "taskList/queryTaskListWithPageV2"; // 查询任务中心列表接口"
        public static String URL_QUERY_TASK_DETAIL = "taskList/queryTaskDetailById"; // 根据任务编码获取任务详情信息
        public static String URL_QUERY_POINT_ITEM = "item/queryQualityItemList"; // 根据父类ID获取质量标准条目
        public static String URL_QUERY_PROBLEM_TAG = "problem/getFirstLabel"; // 获取问题标签的接口
        public static String URL_QUERY_PROBLEM_SECOND_TAG = "problem/getSecondLabel"; // 获取问题二级标签的接口
        public static String URL_QUERY_RESPONSIBLE_PERSON = "compass/getUserPage"; // 获取根据档案名称获取责任人的接口
        public static String URL_SUBMIT_PROBLEM_RECORD = "problem/problem"; // 提交问题台账接口"
        public static String URL_QUERY_STANDARD_DETAIL = "item/queryTaskItem"; // 根据质量条目编码ID获取点检标准信息
        public static String URL_ADD_TEMPORARY_TASK = "temporary/addTemporaryTask"; // 添加临时任务接口
        public static String URL_QUERY_REGION_LIST = "compass/getRegionList"; // 楼栋
        public static String URL_QUERY_SUB_TASK_LIST = "temporary/queryChildTaskList"; // 查询临时任务的详细列表信息接口
        public static String URL_ADD_SUB_TASK = "temporary/addChildTask"; // 添加子任务
        public static String URL_DELETE_SUB_TASK = "temporary/deleteChildTasks"; // 删除子任务
        public static String URL_DELETE_TASK = "temporary/deleteTemporaryTask"; // 删除任务
        public static String URL_QUERY_TASK_POINT = "point/getTaskPoint"; // 根据任务ID 获取点位
        public static String URL_STANDARD_NOT_APPLY = "item/itemNotApply"; // 条目说明（不适用）
        public static String URL_TASK_COMPLETE = "temporary/finishTask"; // 临时任务完成
        public static String URL_TASK_POINT_QUALIFY = "point/pointQualify"; // 点位点检完成
        public static String URL_TASK_STANDARD_COMPLETE = "item/finishQualityItem"; // 标准点检完成
        public static String URL_QUERY_REMIND_TIME = "taskList/queryLeadTypeEnum"; // 查询任务提前提醒枚举
        public static String URL_LOGIN_NEW_QUALITY = "userData/login"; // 登陆
        public static String URL_QUERY_CRM_CONFIG = "possCrm/queryCrmConfigByOrganId"; // 查询crm状态
        public static String URL_QUERY_USER_ALL = "compass/getUserAll"; // 查询人员
        public static String URL_QUERY_PROBLEM_LABELS = "problem/getLables"; // 新增问题标签接口
        public static String URL_QUERY_ALL_QUALITY_TASK_LIST = "taskList/queryTaskList"; // 查询任务中心列表接口
        public static String URL_QUERY_STANDARD_LIST = "item/getQualityItemTreeByTaskId"; //获取条目集合
        public static String URL_QUERY_GET_ITEM_FOCUS_ORDER_LIST = "item/getItemFocusOrderList"; // 获取点检标准关注事项列表
        public static String URL_FINISH_TASK_ITEM_FOCUS = "item/finishTaskItemFocus"; // 标准点检完成
        public static String URL_FINISH_TASK_ITEM_ONLY = "item/finishTaskItemOnly"; // 标准点检完成 --> 仅关注事项使用
        public static String URL_QUERY_TASKLIST_OVERDUE = "taskList/queryTaskListOverdue"; //查询超期任务列表接口
        public static String URL_TASK_CLOSE_OR_FINISH = "taskList/taskCloseOrFinish"; // 结束、关闭任务接口

        // CRM 审批相关
        public static String URL_QUERY_ORDER_PAGE = "approval/queryOrderPage"; // 查询审批中心我的列表接口
        public static String URL_CREATE_APPROVAL_ORDER = "approval/createApprovalOrder"; // 创建审批接口
        public static String URL_LEAVE_ORDER_DETAIL = "approval/getOrderDetail"; // 获取请假详情
        public static String URL_HANDLE_APPROVAL = "approval/handleApproval"; // 根据审批单号审批通过
        public static String URL_REJECT_APPROVAL = "approval/rejectApproval"; // 根据审批单号审批不通过
        public static String URL_REVOKE_APPROVAL = "approval/revokeApproval"; // 根据审批ID撤销待审批项
        public static String URL_QUERY_TASK_ROUTEMPLATE = "taskList/queryTaskRouTemplate"; // 获取任务流转记录

        /**
         * Last field rewritten in initNewQualityUrl; a new endpoint added to this class stays a
         * relative path unless a matching line is added there too.
         */
        public static String  URL_REGION_TREE = "compass/getRegionTree";//楼栋树

    }

    /**
     * Builds the full API root from baseUrl and then expands every endpoint. The order matters
     * because initNewQualityUrl reads BaseURL_API, so swapping the two steps would prefix the
     * endpoints with the relative root alone. Each call prefixes again, so it must run only once:
     * a second call with base B would give a root of BB/qdp-rosetta-app/api/json/, with each
     * endpoint's earlier full address nested after it. A null baseUrl is concatenated as the text
     * null.
     */
    public static void setBaseUrl(boolean isTest, String baseUrl) {
        NewQuality.BaseURL_API = baseUrl + NewQuality.BaseURL_API;
        initNewQualityUrl();
    }

    /**
     * Prefixes each of the 40 endpoint fields in place with the current BaseURL_API; for base B,
     * calendar/queryCalendarDetail becomes
     * B/qdp-rosetta-app/api/json/calendar/queryCalendarDetail. It depends on setBaseUrl having
     * updated the root first, and because it concatenates onto each field's current value, on
     * every field still holding its relative path.
     */
    private static void initNewQualityUrl() {
        NewQuality.URL_QUERY_CALENDAR_TASK = NewQuality.BaseURL_API + NewQuality.URL_QUERY_CALENDAR_TASK;
        NewQuality.URL_QUERY_TASK_LIST = NewQuality.BaseURL_API + NewQuality.URL_QUERY_TASK_LIST;
        NewQuality.URL_QUERY_TASK_DETAIL = NewQuality.BaseURL_API + NewQuality.URL_QUERY_TASK_DETAIL;
        NewQuality.URL_QUERY_POINT_ITEM = NewQuality.BaseURL_API + NewQuality.URL_QUERY_POINT_ITEM;
        NewQuality.URL_QUERY_PROBLEM_TAG = NewQuality.BaseURL_API + NewQuality.URL_QUERY_PROBLEM_TAG;
        NewQuality.URL_QUERY_PROBLEM_SECOND_TAG = NewQuality.BaseURL_API + NewQuality.URL_QUERY_PROBLEM_SECOND_TAG;
        NewQuality.URL_QUERY_RESPONSIBLE_PERSON = NewQuality.BaseURL_API + NewQuality.URL_QUERY_RESPONSIBLE_PERSON;
        NewQuality.URL_SUBMIT_PROBLEM_RECORD = NewQuality.BaseURL_API + NewQuality.URL_SUBMIT_PROBLEM_RECORD;
        NewQuality.URL_QUERY_STANDARD_DETAIL = NewQuality.BaseURL_API + NewQuality.URL_QUERY_STANDARD_DETAIL;
        NewQuality.URL_ADD_TEMPORARY_TASK = NewQuality.BaseURL_API + NewQuality.URL_ADD_TEMPORARY_TASK;
        NewQuality.URL_QUERY_REGION_LIST = NewQuality.BaseURL_API + NewQuality.URL_QUERY_REGION_LIST;
        NewQuality.URL_QUERY_SUB_TASK_LIST = NewQuality.BaseURL_API + NewQuality.URL_QUERY_SUB_TASK_LIST;
        NewQuality.URL_ADD_SUB_TASK = NewQuality.BaseURL_API + NewQuality.URL_ADD_SUB_TASK;
        NewQuality.URL_DELETE_SUB_TASK = NewQuality.BaseURL_API + NewQuality.URL_DELETE_SUB_TASK;
        NewQuality.URL_DELETE_TASK = NewQuality.BaseURL_API + NewQuality.URL_DELETE_TASK;
        NewQuality.URL_QUERY_TASK_POINT = NewQuality.BaseURL_API + NewQuality.URL_QUERY_TASK_POINT;
        NewQuality.URL_STANDARD_NOT_APPLY = NewQuality.BaseURL_API + NewQuality.URL_STANDARD_NOT_APPLY;
        NewQuality.URL_TASK_COMPLETE = NewQuality.BaseURL_API + NewQuality.URL_TASK_COMPLETE;
        NewQuality.URL_TASK_POINT_QUALIFY = NewQuality.BaseURL_API + NewQuality.URL_TASK_POINT_QUALIFY;
        NewQuality.URL_TASK_STANDARD_COMPLETE = NewQuality.BaseURL_API + NewQuality.URL_TASK_STANDARD_COMPLETE;
        NewQuality.URL_QUERY_REMIND_TIME = NewQuality.BaseURL_API + NewQuality.URL_QUERY_REMIND_TIME;
        NewQuality.URL_LOGIN_NEW_QUALITY = NewQuality.BaseURL_API + NewQuality.URL_LOGIN_NEW_QUALITY;
        NewQuality.URL_QUERY_CRM_CONFIG = NewQuality.BaseURL_API + NewQuality.URL_QUERY_CRM_CONFIG;
        NewQuality.URL_QUERY_USER_ALL = NewQuality.BaseURL_API + NewQuality.URL_QUERY_USER_ALL;
        NewQuality.URL_QUERY_PROBLEM_LABELS = NewQuality.BaseURL_API + NewQuality.URL_QUERY_PROBLEM_LABELS;
        NewQuality.URL_QUERY_ALL_QUALITY_TASK_LIST = NewQuality.BaseURL_API + NewQuality.URL_QUERY_ALL_QUALITY_TASK_LIST;
        NewQuality.URL_QUERY_STANDARD_LIST = NewQuality.BaseURL_API + NewQuality.URL_QUERY_STANDARD_LIST;
        NewQuality.URL_QUERY_GET_ITEM_FOCUS_ORDER_LIST = NewQuality.BaseURL_API + NewQuality.URL_QUERY_GET_ITEM_FOCUS_ORDER_LIST;
        NewQuality.URL_FINISH_TASK_ITEM_FOCUS = NewQuality.BaseURL_API + NewQuality.URL_FINISH_TASK_ITEM_FOCUS;
        NewQuality.URL_FINISH_TASK_ITEM_ONLY = NewQuality.BaseURL_API + NewQuality.URL_FINISH_TASK_ITEM_ONLY;
        NewQuality.URL_QUERY_TASKLIST_OVERDUE = NewQuality.BaseURL_API + NewQuality.URL_QUERY_TASKLIST_OVERDUE;
        NewQuality.URL_TASK_CLOSE_OR_FINISH = NewQuality.BaseURL_API + NewQuality.URL_TASK_CLOSE_OR_FINISH;
        // The approval endpoints get the same prefix as the task endpoints, so both groups resolve
        // against one server root.
        NewQuality.URL_QUERY_ORDER_PAGE = NewQuality.BaseURL_API + NewQuality.URL_QUERY_ORDER_PAGE;
        NewQuality.URL_CREATE_APPROVAL_ORDER = NewQuality.BaseURL_API + NewQuality.URL_CREATE_APPROVAL_ORDER;
        NewQuality.URL_LEAVE_ORDER_DETAIL = NewQuality.BaseURL_API + NewQuality.URL_LEAVE_ORDER_DETAIL;
        NewQuality.URL_HANDLE_APPROVAL = NewQuality.BaseURL_API + NewQuality.URL_HANDLE_APPROVAL;
        NewQuality.URL_REJECT_APPROVAL = NewQuality.BaseURL_API + NewQuality.URL_REJECT_APPROVAL;
        NewQuality.URL_REVOKE_APPROVAL = NewQuality.BaseURL_API + NewQuality.URL_REVOKE_APPROVAL;
        NewQuality.URL_QUERY_TASK_ROUTEMPLATE = NewQuality.BaseURL_API + NewQuality.URL_QUERY_TASK_ROUTEMPLATE;
        NewQuality.URL_REGION_TREE = NewQuality.BaseURL_API + NewQuality.URL_REGION_TREE;
    }
}
