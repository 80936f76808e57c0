/*
 * Groups the CRM module's integer and string codes into nested holder classes, so callers compare
 * and send named values instead of bare literals. AttachType and ReportType use string codes, and
 * the other groups use ints. SaveWorkerType values choose the cache file name in CrmOffLineJobDao.
 */
package com.calsalia.property.crm.constant;

/**
 * 业务常量
 */
public class CrmBusinessConstant {


    /**
     * 巡检点类型
     */
    public static class InspectionType {
        /**
         * Inspection point codes run consecutively from 1 to 6, and each one selects the kind of
         * input the point asks for.
         */
        public static final int WITH_PHOTO = 1; //巡检点类型:带上传照片
        public static final int SINGLE_LINE = 2; //巡检点类型:单行文本输入
        public static final int MULTI_LINE = 3; //巡检点类型:多行文本输入
        public static final int NUMERAL = 4; //巡检点类型:数字
        public static final int WITH_HORIZONTAL_RADIO = 5; //巡检点类型:带有横向排序的单选按钮
        public static final int WITH_VERTICAL_RADIO = 6; //巡检点类型:带有纵向排序的单选按钮
    }

    /**
     * 工单关闭类型
     */
    public static class CloseType {
        public static final int TYPE_NORMAL = 1;//工单关闭类型 正常关闭
        public static final int TYPE_ABNORMAL = 2;//工单关闭类型 异常关闭
    }

    /**
     * 工单类型
     */
    public static class OrderMode {
        public static final int MODE_COMPLAINT = 7;        //投诉单工单类型
    }

    /**
     * Selects which cached recent-worker list is used. CrmOffLineJobDao maps only 1, 2 and 3 to
     * file names, so OTHER_TYPE and OVERJOB_SELECT_ASSISTING_PEOPLE match none of its cases.
     */
    public static class SaveWorkerType {
        public static final int ASSIGNMENT_WORKER = 1; //分派人员
        public static final int TRANSMIT_WORKER = 2;    //转发人员
        public static final int NEXT_WORKER = 3;    //选择下一处理人
        public static final int OTHER_TYPE = 4;
        public static final int OVERJOB_SELECT_ASSISTING_PEOPLE = 5;    //超时工单选择处理人
    }


    /**
     * 自定义字段类型
     */
    public static class CustomFieldType {
        /**
         * Custom field codes start at 1 again, separately from InspectionType, so the same int
         * means different things in the two groups; for example, 2 is multi-line text here but
         * single-line text there.
         */
        public static final int SINGLE_LINE = 1;    // “1”-单行文本
        public static final int MULTIPLE_LINE = 2;  // “2”-多行文本
        public static final int SINGLE_CHOICE = 3;  // “3”-单选
        public static final int MULTIPLE_CHOICE = 4;// “4”-多选
        public static final int NUMBER = 5;         // “5”-数字
        public static final int DATE_YMD = 6;       // “6”-时间（年月日）
        public static final int DATE_YMDHMS = 7;    // “7”-时间（年月日时分秒）
        public static final int LABLE = 8;          // "8"：标签

    }


    /**
     * 提交图文音频时，type类型
     */
    public static class AttachType {
        /**
         * These attachment codes, like the report codes below, are Strings, so compare them with
         * equals rather than ==.
         */
        public static final String TYPE_TEXT = "1";// 上传文字
        public static final String TYPE_PHOTO = "2";// 上传图片
        public static final String TYPE_AUDIO = "3";// 上传音频
    }


    /**
     * 维修工单的报单类型
     */
    public static class ReportType {
        public static final String TYPE_OWNER = "1";//工单的类型为业主报单
        public static final String TYPE_SELF = "2";//工单的类型为自派单
    }

    /**
     * 维修工单的状态
     */
    public static class OrderStatus {
        /**
         * Listed in ascending order from 1 (awaiting dispatch) to 7 (complaint order finished).
         */
        public static final int STATUS_WAITING_ASSIGNMENT = 1;// 待派单
        public static final int STATUS_RECEIVED_ORDER = 2;// 已接单
        public static final int STATUS_IN_PROCESS = 3;// 处理中
        public static final int STATUS_COMPLETE = 4;// 已完成
        public static final int STATUS_COMPLETE_PINGJIA = 5;// 已评价
        /**
         * Because both names equal 5, a switch over order statuses can hold only one of them as a
         * case label.
         */
        public static final int STATUS_OVER_TIME = 5;// 超时工单，与已评价取值相同
        public static final int STATUS_WAITING_OVER = 6;// 投诉单已完成，且无服务工单
        public static final int STATUS_OVER = 7;// 投诉单工单已完成
    }


}
