/*
 * Groups the string keys used for analytics tracking on the property-fee screens into three nested
 * constant holders: page ids, click-area ids and event ids. Every area id is one of the three page
 * ids followed by an underscore and the clicked action. Every event id is an area id with "event_"
 * put in front, so the area ids and event ids pair up one to one. The classes hold only static
 * constants and have no behaviour.
 */
package com.taldabex.paylevyfee.analytics;

/**
 * 物业费的埋点常量
 */
public class LevyFeesEventConstant {

    /**
     * 平台page对应的pageId
     */
    public static class PageId {
        /**
         * These three values are the prefixes that every AreaId constant starts with, so renaming
         * one here means renaming the matching area and event ids too.
         */
        public static final String PROPERTYFEEMAINPAGE = "PropertyFeeMainPage";//物业缴费首页
        public static final String BILLINGFORROOM = "BillingForRoom";//房间缴费管理
        public static final String ROOMBILLINGDETAILS = "RoomBillingDetails";//房间账单明细
    }

    /**
     * 平台AreaId 对应的 areaId
     */
    public static class AreaId {
        /**
         * Each value is its page id, an underscore and the clicked control, for example
         * PropertyFeeMainPage plus SwitchCommunityClick.
         */
        public static final String PROPERTYFEEMAINPAGE_SWITCHCOMMUNITYCLICK = "PropertyFeeMainPage_SwitchCommunityClick";//物业缴费管理主页—切换社区
        public static final String BILLINGFORROOM_PAYMENTRECORDSCLICK = "BillingForRoom_PaymentRecordsClick";//缴费记录
        public static final String PROPERTYFEEMAINPAGE_SCREENINGCLICK = "PropertyFeeMainPage_ScreeningClick";//物业缴费管理主页—筛选
        public static final String ROOMBILLINGDETAILS_ROOMBILLINGWEICHATSHARECLICK = "RoomBillingDetails_RoomBillingWeiChatShareClick";//房间账单明细—微信分享
        public static final String ROOMBILLINGDETAILS_ROOMBILLINGSMSCLICK = "RoomBillingDetails_RoomBillingSMSClick";//房间账单明细—短信提醒
        public static final String ROOMBILLINGDETAILS_ROOMBILLINGCALLCLICK = "RoomBillingDetails_RoomBillingCallClick";//房间账单明细—电话催缴
        public static final String ROOMBILLINGDETAILS_ROOMBILLINGCONFIRMSMSCLICK = "RoomBillingDetails_RoomBillingConfirmSMSClick";//房间账单明细—确定按钮短信借口的结果统计
        public static final String ROOMBILLINGDETAILS_ROOMBILLINGCONFIRMCALLCLICK = "RoomBillingDetails_RoomBillingConfirmCallClick";//房间账单明细—电话催缴的弹窗确定
    }


    /**
     * 事件Id
     */
    public static class EventId {
        /**
         * Each value is the AreaId with the same suffix, with "event_" in front; adding an area
         * without a matching event here breaks the one-to-one pairing.
         */
        public static final String EVENT_PROPERTYFEEMAINPAGE_SWITCHCOMMUNITYCLICK = "event_PropertyFeeMainPage_SwitchCommunityClick";//物业缴费管理主页—切换社区
        public static final String EVENT_BILLINGFORROOM_PAYMENTRECORDSCLICK = "event_BillingForRoom_PaymentRecordsClick";//缴费记录
        public static final String EVENT_PROPERTYFEEMAINPAGE_SCREENINGCLICK = "event_PropertyFeeMainPage_ScreeningClick";//物业缴费管理主页—筛选
        public static final String EVENT_ROOMBILLINGDETAILS_ROOMBILLINGWEICHATSHARECLICK = "event_RoomBillingDetails_RoomBillingWeiChatShareClick";//房间账单明细—微信分享
        public static final String EVENT_ROOMBILLINGDETAILS_ROOMBILLINGSMSCLICK = "event_RoomBillingDetails_RoomBillingSMSClick";//房间账单明细—短信提醒
        public static final String EVENT_ROOMBILLINGDETAILS_ROOMBILLINGCALLCLICK = "event_RoomBillingDetails_RoomBillingCallClick";//房间账单明细—电话催缴
        public static final String EVENT_ROOMBILLINGDETAILS_ROOMBILLINGCONFIRMSMSCLICK = "event_RoomBillingDetails_RoomBillingConfirmSMSClick";//房间账单明细—确定按钮短信借口的结果统计
        public static final String EVENT_ROOMBILLINGDETAILS_ROOMBILLINGCONFIRMCALLCLICK = "event_RoomBillingDetails_RoomBillingConfirmCallClick";//房间账单明细—电话催缴的弹窗确定
    }
}
