/*
 * Declares the maintenance business codes for the newfm package: equipment versus facility, screen
 * entry codes, plan kinds, list filters, inspection inputs, meter and attachment kinds, order
 * statuses and creation types. Each member here has the same name and value as in
 * com.calsalia.fm.constant.FmBusinessConstant, which declares further groups and extra values such
 * as MATERIEL and STATUS_COMMENT.
 */
package com.calsalia.property.newfm.constant;

/**
 * 维修 业务 常量类 业务值
 */

public class FmBusinessConstant {
    //设备设施类型 1设施 2设备（设备没有分级 ，单纯区分设备设施）
    public static final int TYPE_FACILITY = 1;
    public static final int TYPE_EQUIPMENT = 2;

    //13创建维修工单，14进入换表工单详情界面，15进入脱卡工单详情界面，16进入抄表工单详情界面
    public static final int TYPE_MAINTAIN_ORDER= 13;
    public static final int TYPE_REPLACE_METER_ORDER = 14;
    public static final int TYPE_SCRAP_METER_ORDER = 15;
    public static final int TYPE_METER_READING = 16;

    //设备巡检 10 保养 11 巡检
    public static final int PLAN_MAINTAIN = 10;
    public static final int PLAN_INSPECTION = 11;

    //全部工单 1 计划工单 99
    public static final int TYPE_ALL_ORDER = 1;
    public static final int TYPE_PLAN_ORDER = 99;

    public static class InspectionType{
        //单行输入 | 多行输入 | 数值输入
        public static final int WITH_PHOTO = 1;
        /**
         * Photo input takes code 1, so single-line text is 2; codes in this group stop at 6.
         */
        public static final int SINGLE_LINE = 2;
        public static final int MULTI_LINE = 3;
        public static final int NUMERAL = 4;
        public static final int WITH_HORIZONTAL_RADIO = 5;
        public static final int WITH_VERTICAL_RADIO = 6;
    }

    /**
     * 抄表类型
     */
    public static class MeterRead{
        public static final int TYPE_OVER_CONFIRM = 1;
        public static final int TYPE_OVER = 2;
    }

    /**
     * 表计类型
     */
    public static class MeterType{
        public static final String TYPE_COMMON = "1";
        public static final String TYPE_PEAK = "2";
    }

    /**
     * 附件类型
     */
    public static class AttachType{
        public static final int TYPE_PHOTO = 1;
        public static final int TYPE_AUDIO = 2;
    }

    /**
     * 工单状态
     */
    public static class OrderStatus {
        /**
         * Statuses run 1 to 7 with no gaps; there is no 9 here, so a value of 9 matches none of
         * these constants.
         */
        public static final int STATUS_WAITING_ASSIGNMENT = 1;//待分配
        public static final int STATUS_RECEIVED_ORDER = 2;//已接单
        public static final int STATUS_IN_PROCESS = 3;//处理中
        public static final int STATUS_COMPLETE = 4;//完工
        public static final int STATUS_OVER_TIME = 5;//超时完工
        public static final int STATUS_WAITING_OVER = 6;//待验收完工
        public static final int STATUS_OVER = 7;//完工
    }

    public static class OrderType{
        /**
         * Creation codes 1 to 3 do not line up with the screen entry codes 13 to 15.
         */
        public static final int TYPE_CREATE_SCRAP_METER_ORDER = 1;//创建脱卡工单
        public static final int TYPE_CREATE_REPLACE_METER_ORDER = 2;//创建换表工单
        public static final int TYPE_CREATE_MAINTAIN_ORDER = 3;//创建操作工单
    }
}
