/*
 * Detail of one payment record, with payer, room, amounts, channel, urge-payment and validity
 * fields all kept as Strings. Callers must parse amounts themselves and cope with null or empty
 * text. Online payment links nest three levels. onlinePayRecordLinkList holds named groups, each
 * group's value list holds ValueBeanX fee categories with an amount and a sort key, and each
 * category holds ValueBean line items with price, period, receivable and uncollected amounts.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class CollectionRecordsDetailsBean {
//            "id":"主键",
//                    "roomCode":"房间Id",
//                    "roomName":"1单元301",
//                    "ownerId":"业主ID",
//                    "ownerTel":"业主手机号",
//                    "ownerName":"姓名",
//                    "payTime":"缴费时间",
//                    "isDel ":"1=删除0=未删除",
//                    "bath_code":"批次号",
//                    "payTotalSum":"缴费总金额",
//                    "ownerSign":"收款人",
//                    "communityCode":"小区码",
//                    "channel":"缴费渠道",
//                    "createTime":"创建时间",
//                    "payType":"缴费方式  1=银行 2=现金",
//                    "payChannel":"缴费渠道"
    public String id;
    public String roomCode;
    public String roomName;
    public String ownerId;
    public String ownerTel;
    public String ownerName;
    public String payTime;
    public String isDel;
    public String bath_code;
    public String payTotalSum;
    public String ownerSign;
    public String communityCode;
    public String channel;
    public String createTime;
    public String payChannel;
    public String payType;
    public String payTypeName;
    public String payState;
    public String updateTime;
    public String urgePaymentType;//是否催缴：1=催缴；0=非催缴
    public String urgePaymentUserId;//催缴办人id
    public String urgePaymentUserName;//催缴办人姓名
    public String urgePaymentTime;//催缴时间
    public String invalidTime;//失效时间
    public String recordState;//是否有效 1：有效 0；失效 2:冻结
    public String jyUserId;//缴费用户jyuserid
    public String mallOrderNo;//线上缴费吗上存在的订单号'
    public String status;//缴费结果 0=成功 1=失败
    public String statusMsg;// 缴费结果描述
    /**
     * No default is assigned, so this stays null unless populated; check it before iterating.
     */
    public List<OnlinePayRecordLinkListBean> onlinePayRecordLinkList;//'缴费链接


    public static class OnlinePayRecordLinkListBean {

        public String name;
        public List<ValueBeanX> value;
    }

    /**
     * Declared beside OnlinePayRecordLinkListBean rather than inside it, though in this code it is
     * reached only through that class's value list.
     */
    public static class ValueBeanX {
        public String name;
        public String paymentMoney;//收费金额
        public String sort;//费用类型区分
        public List<ValueBean> value;

        /**
         * One fee line. Some keys use snake_case (create_time, update_time, is_del), so anything
         * mapping JSON by field name needs these exact spellings.
         */
        public static class ValueBean {
            /**
             * paymentObj": "物业费",//收费对象
             "price":"收费单价",
             "roomName : 素质"//屋内名称
             "startDate":"开始时间",
             "endDate":"结束时间",
             "collectionEndDate":"收费截至日期",
             "yearMonth":"当月",
             "remark":"备注"
             "amountReceivable":"应收金额": "应收金额"
             "amountUncollected":"未收金额",: "未收金额"

             */
            public String paymentObj;
            public String price;
            public String roomName;
            public String startDate;
            public String endDate;
            public String collectionEndDate;
            public String yearMonth;
            public String remark;
            public String amountReceivable;
            public String amountUncollected;

            public String payRecordId;//缴费记录id
            public String arrearsId;//费用欠缴记录id
            public String id;
            public String create_time;
            public String update_time;
            public String is_del;
            public String thisyl;//用量
        }
    }



}
