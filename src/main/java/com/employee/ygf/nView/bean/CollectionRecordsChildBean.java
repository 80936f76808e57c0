package com.employee.ygf.nView.bean;

//    "id":" 记录id",
//          "roomCode":" 房间Id",
//          "roomName":"1单元301",
//          "ownerId":"业主ID",
//          "ownerTel":"业主手机号",
//          "ownerName":"姓名",
//          "payTime":"缴费时间",
//          "isDel ":"1=删除0=未删除",
//          "payTotalSum":"缴费总金额",
//          "ownerSign":"收款人",
//          "communityCode":"小区码",
//          "channel":"缴费渠道",
//          "createTime":"创建时间",
//          "payChannel":"缴费类型 BANK:广州银行收费 CSH:现金收费 ONLINE:线上收费
//          "cityName":"城市名称"
public class CollectionRecordsChildBean {
    /**
     * Every field is a String, amounts and flags included. Compare codes as text such as "1", and
     * parse payTotalSum before doing any arithmetic.
     */
    public String id;
    public String roomCode;
    public String roomName;
    public String ownerId;
    public String ownerTel;
    public String ownerName;
    public String payTime;
    public String isDel;
    public String payTotalSum;
    public String ownerSign;
    public String communityCode;
    public String communityName;
    public String channel;
    public String createTime;
    public String payChannel;
    public String urgePaymentType;//是否催缴：1=催缴；0=非催缴;2=冻结
    public String urgePaymentUserId;//催缴办人id
    public String urgePaymentUserName;//催缴办人姓名
    public String urgePaymentTime;//催缴时间
    public String invalidTime;//'失效时间'
    public String recordState;//是否有效 1：有效 0；失效 2:冻结
    public String updateTime;
    public String cityName;
    public String fullRoomName;

}
