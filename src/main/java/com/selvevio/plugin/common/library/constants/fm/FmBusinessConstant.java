/*
 * Groups the FM module's business codes into nested holder classes for login kind, list tab,
 * material type, order type and status, attachments, access and inspection items, with order and
 * plan type codes at the top level. Values are a mix of strings and ints, and many numbers recur
 * across groups, so a value only has meaning next to the group it is compared with. Nothing here
 * holds state or runs code.
 */
package com.selvevio.plugin.common.library.constants.fm;

public class FmBusinessConstant {
    public static class Login{
        public static final String LOGIN_OLD = "login_old";      //老用户
        public static final String LOGIN_NEW = "login_new";      //新用户
        public static final String LOGIN_MASTER = "login_master";      //工程经理
    }

    /**
     * 主页面选择job列表
     */
    public static class MainListSelect{
        /**
         * REPAIR and PLAN are strings, so they must be compared with equals against string data,
         * while REPAIR_REPAIR_PLAN and REPAIR_REFRESH are ints in a separate 1201 to 1202 range.
         */
        public static final String REPAIR = "2";
        public static final String PLAN = "1";
        public static final int REPAIR_PLAN = 1201;
        public static final int REPAIR_REFRESH = 1202;
    }

    /**
     * 物料类型
     */
    public static class MeterType{
        public static final String TYPE_COMMON = "1";         //日常物料
        public static final String TYPE_PEAK = "2";           //尖货物料
    }

    /**
     * 创建计划工单类型
     */
    public static class OrderType{
        public static final int TYPE_CREATE_SCRAP_METER_ORDER = 1;       //创建计划工单（清零）
        public static final int TYPE_CREATE_REPLACE_METER_ORDER = 2;      //创建计划工单（换表）
        public static final int TYPE_CREATE_MAINTAIN_ORDER  = 3      ;    //创建计划工单（保养）
    }

    /**
     * 订单状态
     */
    public static class OrderStatus{
        /**
         * Status values run from 1 to 7 and then jump to 9; no status here uses 8.
         */
        public static final int STATUS_WAITING_ASSIGNMENT = 1;       //待派工
        public static final int STATUS_RECEIVED_ORDER = 2;           //已接单
        public static final int STATUS_IN_PROCESS = 3;               //处理中
        public static final int STATUS_COMPLETE = 4;               //完工
        public static final int STATUS_OVER_TIME = 5;               //超时
        public static final int STATUS_WAITING_OVER = 6;               //待结单
        public static final int STATUS_OVER = 7;               //结单
        public static final int STATUS_COMMENT = 9;               //待评价

        /**
         * The Follow_TYPE values are a second series held in the same class and overlap the status
         * numbers: 9 is STATUS_COMMENT and also Follow_TYPE_HANDLEING, so a 9 must be read against
         * the field it came from.
         */
        public static final int Follow_TYPE_REPLY = 1;                    //1:订单回复
        public static final int Follow_TYPE_EVALUATE = 2;                 //2:订单评价
        public static final int Follow_TYPE_RESPONDED = 8;                 //已响应
        public static final int Follow_TYPE_HANDLEING = 9;                 //处理中
        public static final int Follow_TYPE_FINISH = 10;                 //完工
        public static final int Follow_TYPE_FORWARD = 13;                 //派发
        public static final int Follow_TYPE_CHANGE = 14;                 //改派
        public static final int Follow_TYPE_WAITING_OVER = 15;                 //待结单
        public static final int Follow_TYPE_OVER = 16;                 //结单
        public static final int Follow_TYPE_CREATE_ORDER = 6;                 //创建
        public static final int Follow_TYPE_WAITING_ASSIGN = 7;                 //待派工




    }


    /**
     * 表读重抄
     */
    public static class MeterRead{
        public static final int TYPE_OVER_CONFIRM = 1;                //超表确认
        public static final int TYPE_OVER = 2;                //超表
    }

    /**
     * 附件类型
     */
    public static class AttachType{
        public static final int TYPE_PHOTO = 1;                //照片类型
        public static final int TYPE_AUDIO  = 2;               //语音类型
    }

    //设施
    public static final int TYPE_FACILITY = 1;
    //设备
    public static final int TYPE_EQUIPMENT = 2;
    //All
    public static final int TYPE_ALL_ORDER = 1;
    //计划工单
    public static final int TYPE_PLAN_ORDER = 99;
    //维修工单
    public static final int TYPE_MAINTAIN_ORDER = 13;
    // 换表工单
    public static final int TYPE_REPLACE_METER_ORDER = 14;
    // 改表工单
    public static final int TYPE_SCRAP_METER_ORDER =15     ;
    //抄表工单
    public static final int TYPE_METER_READING = 16;

    /**
     * 保养
     */
    public static final int PLAN_MAINTAIN = 10;
    /**
     * 巡检
     */
    public static final int PLAN_INSPECTION = 11;




    /**
     * UserAccess uses 1 for closed and 2 for open, so zero or any other value matches neither
     * constant.
     */
    public static class UserAccess{
        public static final int PART_CAUSE_CLOSE  = 1;    //权限关闭
        public static final int PART_CAUSE_OPEN = 2;    //权限开放
    }

    //巡检项类型
    public static class InspectionType{
        /**
         * Inspection item kinds run from 1 to 7 with no gaps, so a value outside that range
         * matches none of them.
         */
        public static final int WITH_PHOTO = 1;                 //带图
        public static final int SINGLE_LINE = 2;                //单行文本
        public static final int MULTI_LINE = 3;                 //多行文本
        public static final int NUMERAL = 4;                    //数值
        public static final int WITH_HORIZONTAL_RADIO = 5;      //横向单选
        public static final int WITH_VERTICAL_RADIO= 6;         //竖向单选
        public static final int MATERIEL  = 7;          //物料
    }

    /**
     * 维修项目组缓存数据类型
     */
    public static class MasterDataType{
        /**
         * This group holds several codings in one class: FACILITY, ENTRY and SINGLE_LINE all equal
         * 1, and EQUIPMENT, EDIT, MULTI_LINE and REQUIRED all equal 2, so a test against one name
         * also passes for the others with the same value.
         */
        public static final int FACILITY = 1;                 //设施
        public static final int EQUIPMENT = 2;                //设备
        public static final int ENTRY = 1;
        public static final int EDIT = 2;
        public static final int DIALOG = 3;                   //弹窗
        public static final int TIMER_SELECT = 4;             //时间选择器
        public static final int EQUIP_SELECT  = 5  ;             //设备选择器
        public static final int EQUIP_SELECT_number  = 6  ;         //设备数量选择器
        public static final int SINGLE_LINE = 1;               //弹窗，单行,自增字段
        public static final int MULTI_LINE  = 2;               //弹窗，多行
        public static final int REQUIRED  = 2;                 //表头，必填
        /**
         * From here on the flags are the strings "1", "2" or "3", not ints, so they are matched
         * with equals against string fields; SCRPSTATUS and SCRAP share "3", and READONLY shares
         * "1" with IFUSE, IFNOTAPP, STATUS and RUNNING.
         */
        public static final String IFUSED  = "2";               //表头，设备是否是易损件:是
        public static final String IFUSE  = "1";                //表头，设备是否是易损件：否
        public static final String IFAPP    = "2";                //App中显示
        public static final String IFNOTAPP    = "1";             //App中不显示
        public static final String STATUS    = "1";            //数据有效状态：有效
        public static final String WRONG    = "2";             //数据有效状态：无效
        public static final String RUNNING    = "1";           //设施状态：运行
        public static final String SCRPSTATUS    = "3";          //设施状态：废除
        public static final String SCRAP    = "3";              //采购物料-废旧品
        public static final String READONLY    = "1";           //只读


    }
}
