/*
 * Holds the numeric and string codes the maintenance module compares against: facility versus
 * equipment, screen entry codes, plan kinds, list filters, login source, asset form fields,
 * inspection inputs, order statuses and follow-up types. The nested static classes only group
 * constants and carry no state or behaviour. The same number recurs across groups with different
 * meanings, for example 1 is a facility, all orders, a photo attachment and a waiting-assignment
 * status, so a value only means something against the group it came from.
 */
package com.calsalia.fm.constant;

/**
 * 维修 业务 常量类 业务值
 */

public class FmBusinessConstant {
    //设备设施类型 1设施 2设备（设备没有分级 ，单纯区分设备设施）
    public static final int TYPE_FACILITY = 1;
    public static final int TYPE_EQUIPMENT = 2;

    //13创建维修工单，14进入换表工单详情界面，15进入脱卡工单详情界面，16进入抄表工单详情界面
    public static final int TYPE_MAINTAIN_ORDER = 13;
    /**
     * The screen entry codes 13 to 16 sit apart from the plan codes 10 and 11 and the list filters
     * 1 and 99 declared here, while TYPE_FACILITY and TYPE_ALL_ORDER both equal 1.
     */
    public static final int TYPE_REPLACE_METER_ORDER = 14;
    public static final int TYPE_SCRAP_METER_ORDER = 15;
    public static final int TYPE_METER_READING = 16;

    //设备巡检 10 保养 11 巡检
    public static final int PLAN_MAINTAIN = 10;
    public static final int PLAN_INSPECTION = 11;

    //全部工单 1 计划工单 99
    public static final int TYPE_ALL_ORDER = 1;
    public static final int TYPE_PLAN_ORDER = 99;

    /**
     * 登陆页面来源
     */
    public static class Login {
        public static final String LOGIN_MASTER = "login_master";
        public static final String LOGIN_OLD = "login_old";//物业版本中物业助手
        public static final String LOGIN_NEW = "login_new";//物业新版本中物业助手
    }

    public static class MasterDataType {
        public static final int ENTRY = 1;
        public static final int EDIT = 2;
        /**
         * These flags are strings, so compare them with equals; note that "2" stands for yes and
         * "1" for no.
         */
        public static final String IFAPP = "2"; //是否为应用设备 ："1：否 2：是";
        public static final String IFNOTAPP = "1"; //是否为应用设备 ："1：否 2：是";

        /**
         * Together with DIALOG through EQUIP_SELECT_number these give field kinds 1 to 6 with no
         * value repeated, although ENTRY, EDIT, FACILITY and EQUIPMENT reuse 1 and 2 in this same
         * group.
         */
        public static final int SINGLE_LINE = 1;
        public static final int MULTI_LINE = 2;
        public static final int FACILITY = 1;
        public static final int EQUIPMENT = 2;
        /**
         * SCRPSTATUS and SCRAP both hold "3", so either constant matches a scrapped device.
         */
        public static final String SCRPSTATUS = "3"; //设备状态：1运行、2故 障、3报 废";
        public static final String RUNNING = "1"; //设备状态：1运行、2故 障、3报 废";
        public static final String WRONG = "2"; //设备状态：1运行、2故 障、3报 废";
        public static final String SCRAP = "3"; //设备状态：1运行、2故 障、3报 废";
        public static final String IFUSED = "2"; //缺省使用：1只读、2不使用；
        public static final String IFUSE = "1"; //缺省使用：1只读、2不使用；
        public static final String READONLY = "1"; //缺省使用：1只读、2不使用；

        public static final String STATUS = "1"; //表状态：1：启用、2：停用
        /**
         * REQUIRED is an int while the flags around it are strings, so it must be compared with an
         * int field.
         */
        public static final int REQUIRED = 2; //是否必填：1：否、2：是

        //资产录入
        public static final int DIALOG = 3;//选择接收人或者使用班组 等弹窗
        public static final int TIMER_SELECT = 4;//生产日期选择
        public static final int EQUIP_SELECT = 5;//设备选择
        public static final int EQUIP_SELECT_number = 6;//设备数量选择
    }

    public static class InspectionType {
        //单行输入 | 多行输入 | 数值输入
        public static final int WITH_PHOTO = 1;
        /**
         * Numbering starts with the photo kind at 1, so SINGLE_LINE here is 2 and MULTI_LINE 3,
         * unlike MasterDataType where they are 1 and 2.
         */
        public static final int SINGLE_LINE = 2;
        public static final int MULTI_LINE = 3;
        public static final int NUMERAL = 4;
        public static final int WITH_HORIZONTAL_RADIO = 5;
        public static final int WITH_VERTICAL_RADIO = 6;
        /**
         * Only this InspectionType has the value 7; the one in com.calsalia.property.newfm stops at
         * 6.
         */
        public static final int MATERIEL = 7;
    }

    public static class UserAccess {

        public static final int PART_CAUSE_CLOSE = 1;//关闭
        public static final int PART_CAUSE_OPEN = 2;//开启

    }

    public static class MainListSelect {
        //主动返回刷新 主界面数据。
        public static final int REPAIR_REFRESH = 1202;
        //返回刷新维修计划主界面数据和维修主界面数据
        public static final int REPAIR_PLAN = 1201;
        /**
         * REPAIR and PLAN are strings, unlike the int refresh codes 1202 and 1201 above.
         */
        public static final String REPAIR = "2";
        public static final String PLAN = "1";
    }

    /**
     * 抄表类型
     */
    public static class MeterRead {
        public static final int TYPE_OVER_CONFIRM = 1;
        public static final int TYPE_OVER = 2;
    }

    /**
     * 表计类型
     */
    public static class MeterType {
        public static final String TYPE_COMMON = "1";
        public static final String TYPE_PEAK = "2";
    }

    /**
     * 附件类型
     */
    public static class AttachType {
        public static final int TYPE_PHOTO = 1;
        public static final int TYPE_AUDIO = 2;
    }

    /**
     * 工单状态
     */
    public static class OrderStatus {
        public static final int STATUS_WAITING_ASSIGNMENT = 1;//待分配
        public static final int STATUS_RECEIVED_ORDER = 2;//已接单
        public static final int STATUS_IN_PROCESS = 3;//处理中
        public static final int STATUS_COMPLETE = 4;//完工
        public static final int STATUS_OVER_TIME = 5;//超时完工
        public static final int STATUS_WAITING_OVER = 6;//待验收完工
        public static final int STATUS_OVER = 7;//完工
        /**
         * No status in this group uses 8; STATUS_COMPLETE and STATUS_OVER carry the same label and
         * are told apart only by value, 4 versus 7.
         */
        public static final int STATUS_COMMENT = 9;

        //IOT+表计后台使用的状态类型
        public static final int Follow_TYPE_REPLY = 1;//待回复
        /**
         * Follow-up types are declared out of numeric order and skip 3 to 5, 11 and 12; 1, 2, 6, 7
         * and 9 also occur as order statuses above, so a follow type must not be compared against
         * an order status field.
         */
        public static final int Follow_TYPE_EVALUATE = 2;//待评价
        public static final int Follow_TYPE_CHANGE = 14;//改派
        public static final int Follow_TYPE_CREATE_ORDER = 6;//创建工单
        public static final int Follow_TYPE_WAITING_ASSIGN = 7;//待分配
        public static final int Follow_TYPE_RESPONDED = 8;//已响应
        public static final int Follow_TYPE_HANDLEING = 9;//处置
        public static final int Follow_TYPE_FINISH = 10;//完工
        public static final int Follow_TYPE_FORWARD = 13;//转发
        public static final int Follow_TYPE_WAITING_OVER = 15;//待验收
        public static final int Follow_TYPE_OVER = 16;//完结
    }

    public static class OrderType {
        /**
         * These creation codes 1 to 3 are distinct from the screen entry codes 13 to 15 for the
         * same order kinds.
         */
        public static final int TYPE_CREATE_SCRAP_METER_ORDER = 1;//创建脱卡工单
        public static final int TYPE_CREATE_REPLACE_METER_ORDER = 2;//创建换表工单
        public static final int TYPE_CREATE_MAINTAIN_ORDER = 3;//创建操作工单
    }
}
