/*
 * Defines the string keys under which maintenance order data is passed around, such as order id,
 * equipment, material and check-item lists, plus integer tab indices for the scan-plan and
 * main-list screens. The constants carry no behaviour.
 */
package com.calsalia.fm.constant;

/**
 * 物业维修常量
 */

public class FmConstant {

    /*工单信息类别ID*/
    public static final String FM_CATEGORY_ID = "categoryId";
    /**
     * deviceId and equipmentId are separate keys; a value put under one is not found under the
     * other.
     */
    public static final String FM_DEVICE_ID = "deviceId";
    public static final String FM_EQUIPMENT_ID = "equipmentId";
    public static final String FM_EQUIPMENT_NAME = "equipmentName";
    public static final String FM_PLAN_SCHEDULE_GROUP = "schedulegroup"; //计划工单分配人 接受班组
    public static final String FM_MAIN_PART_LIST = "mainpartlist"; //故障主项集合
    public static final String FM_MATERIAL_LIST = "materiallist"; //物料集合
    public static final String FM_DATA = "data";
    public static final String FM_CHECK_ITEM_ABNORMAL = "fm_check_item_abnormal";
    public static final String FM_ORDER_ID = "orderId";
    public static final String FM_PLAN_ORDER_ITEM = "planOrderItem";
    public static final String FM_PLAN_ITEM_DTO_LIST = "itemDtoList";
    public static final String FM_DETAIL_BEAN = "jobdetailbean";
    public static final String FM_FROM = "from";
    public static final String FM_FLAG = "flag";
    public static final String FM_QRCODE = "qrcode";
    public static class FROM {
        public static final String FM_FROM_MAINLIST = "from_mainlist"; // 主界面
        public static final String FM_FROM_INSPECTION = "from_inspection"; // 巡检扫码
    }

    public static class SCANPLAN {
        /**
         * Tab indices are zero-based with 0 meaning all orders, unlike
         * FmBusinessConstant.TYPE_ALL_ORDER which is 1; indices 1 to 3 equal the order status
         * codes for waiting assignment, received and in process.
         */
        public static final int FM_SCANPLAN_ALL_FRAGMENT = 0; //全部工单
        public static final int FM_SCANPLAN_WAIT_ASSIGN_FRAGMENT = 1; //待分配
        public static final int FM_SCANPLAN_RECEIVED_FRAGMENT = 2; //待已接收
        public static final int FM_SCANPLAN_PROCESS_FRAGMENT = 3; //处理中
    }
    public static class MAINLIST {
        public static final int FM_MAINLIST_ALL_FRAGMENT = 0; //全部工单
        public static final int FM_MAINLIST_WAIT_ASSIGN_FRAGMENT = 1; //待分配
        public static final int FM_MAINLIST_RECEIVED_FRAGMENT = 2; //待已接收
        public static final int FM_MAINLIST_PROCESS_FRAGMENT = 3; //处理中
        /**
         * MAINLIST adds index 4 for finished orders, which SCANPLAN lacks.
         */
        public static final int FM_MAINLIST_FINISHED_FRAGMENT = 4; //已完成
    }

    public static class DATA{
        public static final String FM_INSPCETION_ITEM_LIST = "inspection_item_list"; //巡检项集合
        public static final String FM_OFFLINE_DETAIL = "detail"; //离线详情数据
    }

}
