/*
 * Holds shared static keys and flags: request-parameter names, red-dot count keys, package names
 * and offline type codes. Some fields are non-final and can be reassigned at runtime, which makes
 * them global mutable state.
 */
package com.selvevio.sdk.manager;

/**
 * 常量类
 * 1、尽量区分业务
 * 2、按顺序排列
 */
public class BusinessConstant {



    /**
     * The origin ID and header key just below are non-final, so other code can set them after
     * startup.
     */
    public static final String THIRD_APP_TAIHE_SESSION_ID_KEY = "saas_sessionId_online";//第三方应用的接口参数
    public static String THIRD_APP_TAIHE_ORIGIN_ID = "";//第三方应用的标识ID
    public static String THIRD_APP_TAIHE_HEADER_ORIGIN_KEY = "thirdTenementCode";//第三方应用标识ID的key

    public static String WXCHAT_APP_ID = "";

    /**
     * 微信监理地基础数据公众平台username
     **/
    public final static String WE_CHAT_PROGRESS_PARTNER = "YOUR_WECHAT_PARTNER_ID";

    /**
     * Not final, so it can be switched off at runtime; LogUtil checks it on every call.
     */
    public static boolean DEBUG = true;// 是否打印调试信息

    public static final String QD_ACCESSID = "qdAccessId";
    public static final String QD_VERSION = "qdVersion";

    /**
     * Keys for the badge counts; quality and reporting are quality-check badges, equipment and
     * elevator are message badges.
     */
    public static class RedDotParams{
        //质检红点
        public static final String qualityNum = "qualityNum";
        public static final String reportingNum = "reportingNum";
        //消息红点
        public static final String equipmentNum = "equipmentNum";
        public static final String elevatorNum = "elevatorNum";
    }


    /**
     * 请求服务器公共参数
     */
    public static final class ApiCommon {
        public static final String ACCESSTOKEN = "userToken";
        public static final String SIGN = "signCode";
        public static final String TIMESTAMP = "timestamp";
    }

    //包名信息
    public static class PackageName {
        public static final String QQ = "com.tencent.mobileqq";
        public static final String Weixin = "com.tencent.mm";
        public static final String Alipay = "com.eg.android.AlipayGphone";
    }

    /**
     * Integer type codes for offline work items; only the values 1 and 8 are defined here.
     */
    public static final class Offline {
        public static final int TYPE_QM_FOCUS = 1;//质量管理创建工作单
        public static final int TYPE_FM_CREATE_ORDER = 8;//创建订单
    }
}
