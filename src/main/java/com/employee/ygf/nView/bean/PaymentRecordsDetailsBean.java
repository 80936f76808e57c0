/*
 * Holds the detail response for one payment record. data carries the record's own fields plus
 * feeNameData, which groups charge lines into FeeNameDataBean entries, each a name with a list of
 * ValueBean lines. None of these classes implements Parcelable or Serializable, and none has
 * methods, so all values are read and written through public fields. Nearly every value is a
 * String; only three ValueBean flags are Boolean.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

/**
 * Top-level wrapper. data is null until assigned, so callers should check it before reading any
 * detail.
 */
public class PaymentRecordsDetailsBean {
    public DataBean data;

    /**
     * Shares most field names with PaymentRecordsBean.Child but is a separate class, so values
     * must be copied field by field to move between the two. It adds payDetail and feeNameData.
     */
    public static class DataBean {
        public String billId;
        /**
         * payDetail is a single String kept alongside the structured feeNameData list; nothing
         * here keeps the two consistent.
         */
        public String payDetail;
        public String prestoreAmount;
        public String accountId;
        public String createTime;
        public String paidCode;
        public String beginDate;
        public String updateTime;
        public String isCancel;
        public String bathCode;
        /**
         * Like the other amounts here, totalMount is text. Arithmetic needs parsing, and an empty
         * or null string cannot be parsed as a number.
         */
        public String totalMount;
        public String channelName;
        public String payType;
        public String newDateTime;
        public String creatorName;
        public String balance;
        public String ownerId;
        public String channel;
        public String paymentCode;
        public String linkType;
        public String isBill;
        public String isUpdatePay;
        public String oddAmount;
        public String invalidTime;
        public String bizCode;
        public String shortCode;
        public String urgePaymentUserId;
        public String isPrint;
        public String payTotalSum;
        public String urgePaymentTime;
        public String sn;
        public String derateCode;
        public String feeId;
        public String isInvoice;
        public String operator;
        public String receAmount;
        public String ownerName;
        public String urgePaymentType;
        public String belongDate;
        public String isDel;
        public String updaterName;
        public String creatorId;
        public String transferSn;
        public String communityCode;
        public String payTypeName;
        public String organId;
        public String remarks;
        public String payState;
        public String payModeIds;
        public String jyUserId;
        public String updaterId;
        public String ownerTel;
        public String payTime;
        public String mallOrderNo;
        public String recordState;
        public String roomId;
        public String roomName;
        public String businessType;
        public String batchCode;
        public String payChannel;
        public String ownerSign;
        public String urgePaymentUserName;
        public String feeName;// 费项名称
        public String receBillDtos;// 核销单据
        public String roomCode;// 房屋编号
        public String endDate;// 终止周期
        public String id;
        public String amount;
        public String channelType;
        public String payableCode;
        public String snStr;
        /**
         * Null when absent; iterating it without a check throws NullPointerException.
         */
        public List<FeeNameDataBean> feeNameData;

        /**
         * One named group of charge lines: name labels the group, and value holds its lines in
         * list order.
         */
        public static class FeeNameDataBean {
            public String name;
            public List<ValueBean> value;

            /**
             * One charge line with billing, reading, audit and payment details. All fields are
             * public and independent; none is computed from another inside this class.
             */
            public static class ValueBean {
                public String accountId;
                public String amountReceivable;
                public String collectFeeId;// 费用id
                public String roomId;// 房间id
                public String createTime;// 创建时间
                public String isReplenish;// 否是补录账单
                public String endDate;// 截止时间
                public String preNum;// 上期读数
                /**
                 * preNum and lastReadings are separate fields. Setting one does not update the
                 * other, so code reading a previous value must know which one was filled.
                 */
                public String lastReadings;// 上期读数
                /**
                 * Typed as a String, so it holds text rather than a nested object.
                 */
                public String oasDerateRecordDto;
                public String isFreeze;//是否冻结
                public String stdId;//费用科目
                public String curNum;// 本期读数
                public String thisyl;
                public String remark;
                public String worksheetIndex;// 抄表序号
                public String meterId;
                public String meterName;
                public String propertyAccountId;
                public String prestoreOffsetDetailId;
                public String receDate;// 核销时间
                public String nowPrestoreToReceBillIdAmount;
                public String price;
                public String num;
                public String realAmount;// 账单金额
                public String receivedAmount;// 实收金额
                /**
                 * realAmount, receivedAmount and amountUncollected are stored as given. No
                 * relation such as uncollected equals bill minus received is enforced here.
                 */
                public String amountUncollected;// 欠收金额
                /**
                 * curNum and currentReadings are likewise two independent fields.
                 */
                public String currentReadings;// 本期读数
                public String isReverse;
                public String remarks;// 调账原因
                public String invoiceNumber;
                public String map;
                public String isHistory;
                public String debitBillIdAmount;// 该费项债项金额
                public String roomAccno;
                public String linkType;// 房屋类型
                public String id;
                public String amount;
                public String supplierName;
                public String calcMode;
                public String createDate;
                public String startDate;
                public String contBreachAmount;
                public String derateAmount;
                public String payMode;
                public String cancelReason;// 账单作废原因
                public String insideReceBillDto;// 账单作废数据
                public String paidDate;// 缴纳时间
                public String paidAmount;// 已付金额
                /**
                 * Holds the code as text, so comparisons must use strings, for example
                 * "1".equals(billIntoType), not an int.
                 */
                public String billIntoType;// 1:计量抄表同步 2：基础台账同步
                public String accoName;
                public String accoNo;
                public String regionName;
                public String regionId;
                public String bankTypeDesc;
                public String bankType;
                public String taxAmount;
                public String arrearsId;
                public String auditReasons;
                public String auditStatus;
                public String auditTime;
                public String auditUserName;
                public String beginDate;
                public String beginDateNew;
                public String belongDate;
                /**
                 * Boxed Boolean: null means no value was set. Using it directly in an if or with !
                 * unboxes it and throws NullPointerException on null, while
                 * Boolean.TRUE.equals(flag) treats null as false.
                 */
                public Boolean billContinuityFlag;
                /**
                 * Same null rule as billContinuityFlag.
                 */
                public Boolean billEnableStatusFlag;
                public String billId;
                public String billIds;
                /**
                 * Same null rule as billContinuityFlag.
                 */
                public Boolean billNaturalTypeFlag;
                public String billNum;
                public String billSign;
                public String billType;
                public String buildingId;
                public String businessRefer;
                public String businessTypeId;
                public String calcDesc;
                public String carSign;
                public String channel;
                public String collectionEndDate;
                public String commissionBillId;
                public String commissionType;
                public String costType;
                /**
                 * create_time is a separate field from createTime, as update_time is from
                 * updateTime; each holds only what is assigned to it.
                 */
                public String create_time;
                public String creatorId;
                public String creatorName;
                public String cushionIdentify;
                public String cushionPaid;
                public String debtAmount;
                public String deditDate;
                public String deditEndDate;
                /**
                 * deditSartDate, deditEndDate and deditDate are plain date strings; no format is
                 * checked.
                 */
                public String deditSartDate;
                public String discountAmount;
                public String discountId;
                public String enableBillEndDate;
                public String enableBillStartDate;
                public String endDateNew;
                public String endNumStr;
                public String feeId;
                public String feeName;
                public String freezeReason;
                public String hasValoremTax;
                public String ids;
                public String including;
                public String isCancel;
                public String isCycle;
                public String is_del;
                public String linkTypeName;
                public String newEndNum;
                /**
                 * newStartNum and newEndNum are separate from startNumStr and endNumStr; none is
                 * derived from another.
                 */
                public String newStartNum;
                public String notIncluding;
                public String oddAmount;
                public String oldReceiptBillIdAmount;
                public String oldReceiptBillIdDerateAmount;
                public String operator;
                public String organId;
                public String payRecordId;
                public String paymentObj;
                public String personId;
                public String personName;
                public String receAmount;
                public String roomName;
                public String roomSign;
                public String ruleBiz;
                public String startDateNew;
                public String startNumStr;
                public String stdName;
                public String substituteIdentify;
                public String substitutePaid;
                public String substitutePaidType;
                public String taskId;
                public String taxRate;
                public String updateTime;
                public String update_time;
                public String updaterId;
                public String updaterName;
                public String useNewMeter;
                public String withholdAmount;
                public String yearMonth;
            }
        }
    }

}
