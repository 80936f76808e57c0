/*
 * Constants shared across the quality module: intent action strings, intent extra keys, activity
 * request codes, and codes grouped by nested class. The groups cover where template job screening
 * starts, scan mode, pass or fail results, task type, acceptance flow, leave validity type, leave
 * approval status and who a leave list is for.
 */
package com.calsalia.quality.newquality.dao;

public class QmBusinessConstant {

    /**
     * The action strings are full package-style names used to start the matching detail screens.
     */
    public static final String ACTION_QUALITY_SPECIAL_TASK_DETAIL = "com.calsalia.property.plugin.action_qualitySpecialTaskDetail";
    public static final String ACTION_QUALITY_LEAVE_DETAIL = "com.calsalia.quality.plugin.action_qualityLeaveDetail";

    /**
     *  各个模块的intent key/value，当前不全，如果想要统一就放这里哈
     */
    public static class IntentParam {
        /**
         * A sender and a receiver must use the same key for an extra to be found, which is why the
         * keys are kept here.
         */
        public static final String INTENT_TASK_ID = "taskId";
        public static final String INTENT_JAVA_BEAN = "dataBean";//传递的bean
        public static final String INTENT_IMG_PATH_LIST = "imgPathList";//图标路径list，用于获取图片延迟显示
        public static final String INTENT_BOOLEAN_SHOW_DELETE_ICON = "showDeleteIcon";//图片界面是否显示删除按钮
        public static final String INTENT_BOOLEAN_SHOW_CAMERA_ICON = "showCameraIcon";//图片界面是否显示添加按钮
        public static final String INTENT_BOOLEAN = "intentBoolean";
        public static final String INTENT_QUESTION_TAG = "questionTag";//问题标签
        public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";//任务类型
        public static final String INTENT_ROUTEMPLATEIDLIST = "rouTemplateIdList";
        public static final String INTENT_REGIONIDLIST = "regionIdList";
        public static final String INTENT_DATA = "data";
        public static final String INTENT_NAME = "name";
        public static final String INTENT_ID = "id";
        public static final String INTENT_FROMPAGE = "fromPage";
        public static final String INTENT_ROUTEMPLATE_BEAN_LIST = "rouTemplateBeanList";
        /**
         * The request codes are distinct (1000, 1001, 1002), so a result handler can tell edit,
         * add and standard selection apart.
         */
        public static final int REQUEST_CODE_PHOTO_EDIT = 1000;
        public static final int REQUEST_CODE_PHOTO_ADD = 1001;
        public static final int REQUEST_CODE_SELECT_STANDARD = 1002;//选择标准时的规范

    }


    /**
     * 项目岗位筛选，来自于点击质量管理系统，或者来自于点击巡检模板
     */
    public static class QmTemplateJobScreen {
        /**
         * Values 1 and 2 record whether screening was entered from logging into the quality system
         * or from a template.
         */
        public static final int FROM_QM_LOGIN = 1;
        public static final int FROM_QM_TEMPLATE = 2;
    }

    /**
     * 扫描类型
     */
    public static class Scan {
        /**
         * Scan mode 0 lets the user choose, and 1 forces a scan.
         */
        public static final int TYPE_MANUAL = 0;//手动选择
        public static final int TYPE_FORCE = 1;//强制扫描
    }

    /**
     * 质检是否合格
     */
    public static class Qualify {
        /**
         * Qualified is 1 and unqualified is 2, so 0 matches neither.
         */
        public static final int TYPE_QUALIFIED = 1;//合格
        public static final int TYPE_UNQUALIFIED = 2;//不合格
    }

    /**
     * Task types are strings "1" to "4", not ints, so they are compared as strings.
     */
    public static class TaskType {
        //质量验收
        public static final String TYPE_QUALITY = "2";
        //模板hesting或模板巡检
        public static final String TYPE_INSPECTION = "1";
        //计划外任务
        public static final String TYPE_OTHER = "3";
        //收藏（暂时使用随机数）
        public static final String TYPE_TEMP = "4";
    }

    /**
     * 0 selects the normal acceptance flow and 1 the simple one.
     */
    public static class ConfigFlag{
        //普通验收流程
        public static final int TYPE_NORMAL = 0;
        //简易验收
        public static final int TYPE_JIANYE = 1;
    }

    public static class LeaveType{
        //通用有效期
        public static final int TYPE_LEAVE = 1;
        //当天有效期
        public static final int TYPE_TASK_CLOSE = 2;
    }


    /**
     * The four statuses run from 0 to 3, and a revoked request also needs a time check.
     */
    public static class LeaveStatus{
        //待审批 （0待审批；1审批通过；2审批驳回；3审批结束）
        public static final int STATUS_APPROVAL_PENDING = 0;
        //审批通过
        public static final int STATUS_APPROVAL_AGREEN = 1;
        //审批驳回
        public static final int STATUS_APPROVAL_REJECT = 2;
        //审批撤销 （需要判断时间）
        public static final int STATUS_APPROVAL_REVOKED = 3;
    }

    /**
     * 0 is for other people's leave in the my-approvals list, and 1 is for the user's own leave
     * records.
     */
    public static class LeaveFrom{
        //是别人请假 需要 “我的待审批使用”，非toast 使用
        public static final int FROM_OTHER = 0;
        //自己的请假记录列表使用
        public static final int FROM_ONESELF = 1;
    }


}
