/*
 * Collects fixed service-desk endpoint URLs and channel codes as string constants. Callers choose
 * between the paired variants themselves, such as the KF and KH history and chat-server URLs or
 * the two base addresses.
 */
package com.pelrovo.im.sdk.eim.util;

public class IMConstant {
    // 通用上传视屏和图片接口
    public static final String UPLOADFILE = "https://service-desk.example/kefu/im/admin/chatmgr/uploadCommonFile.json";

    public static final String UPLOADIMAGE = "https://service-desk.example/kefu/im/admin/chatmgr/uploadImage.json";

    // 历史回话
    public static final String CHAT_HISTORY_KF = "https://service-desk.example/im/agent/getChatHistoryMsg.json";
    /**
     * Same JSON endpoint as CHAT_HISTORY_KF, but under the chat path instead of the agent path.
     */
    public static final String CHAT_HISTORY_KH = "https://service-desk.example/im/chat/getChatHistoryMsg.json";

    /**
     * UPLOADFILE, UPLOADIMAGE and WOAPPDETAIL all begin with BaseUrl_TYPE2's kefu/ prefix, while
     * the history and chat-server URLs sit directly under BaseUrl_TYPE1.
     */
    public static final String BaseUrl_TYPE1 = "https://service-desk.example/";// 客服重定位的基地址
    public static final String BaseUrl_TYPE2 = "https://service-desk.example/kefu/"; // 用户的基地址

    // 我的工单 url
    public static final String WOAPPDETAIL = "https://service-desk.example/kefu/jsp/business/kefu/im/workOrders/woAppdetail.jsp";

    /**
     * Channel codes that select which order list is used.
     */
    public static final String CHANNAL_YIJIA = "imo2o";// 渠道，一家的接单列表

    public static final String CHANNAL_WUYE = "wy";// 物管的接单列表

    public static final String CHAT_SERVER_URL_KH = "https://service-desk.example/im/user";

    public static final String CHAT_SERVER_URL_KF = "https://service-desk.example/im/agent";
}
