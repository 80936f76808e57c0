/*
 * Holds the IM SDK's process-wide settings as static members: mutable server address, user and
 * logging state, fixed names and keys, and nested groups of message-type, side and push-node
 * constants. Nothing is per instance; callers read and write the public static fields directly, so
 * the user bean, level info and log flag are shared by every caller. Static initialization runs in
 * textual order, and that order decides the final server address.
 */
package com.pelrovo.im.sdk.eim.util;

import com.pelrovo.im.sdk.eim.model.IMUserBean;
import com.pelrovo.im.sdk.eim.model.IMUserLevelInfoBean;

public class IMConfig {

    /**
     * Shared by all callers and false until some caller sets it.
     */
    public static boolean openDoorLog;

    public static IMUserBean IMUserBean;

    public static IMUserLevelInfoBean userLevelInfo;

    private static final String OPENDOOR_APK_VERSION = "01";

    /**
     * Built once at class load from the private version, giving "opendoor_01.apk"; changing
     * OPENDOOR_APK_VERSION changes this name.
     */
    public static final String OPENDOOR_APK_NAME = String.format("opendoor_%s.apk", OPENDOOR_APK_VERSION);

    public static final String forward = "_forward";
    public static final String isShare = "isShare";
    public static final String SHORTCUT_NAME = "一家开门";
    public static final String OPEN_DOOR_HOTSPOT = "yijia_zmkm";
    public static final String OPEN_DOOR_MASTER_KEY = "YOUR_OPEN_DOOR_MASTER_KEY";
    public static final double LIVE_PIC_SCALE = 1.6667;
    public static final String SHORTCUT_ACTION = "android.intent.action.CREATE_SHORTCUT";

    //测试环境
    public static String IP = "test-im.example";
    /**
     * These test values do not last: the static block below runs after these initializers, so
     * after class load IP is "chat-im.example" and PORT is 5222.
     */
    public static int PORT = 5422;

    /**
     * The static block leaves this flag alone, so getPushTag returns "push_test" unless a caller
     * reassigns isTest.
     */
    public static boolean isTest = true;

    /**
     * Reads isTest on every call rather than caching it, so a runtime change to isTest changes the
     * returned tag.
     */
    public static final String getPushTag() {
        return isTest ? "push_test" : "push_release";
    }

    static {
        // Runs after the field initializers above and replaces both values; moving this block
        // above them would leave the test address in force.
        IP = "chat-im.example";
        PORT = 5222;
    }

    // 小视频制作
    public static final int SMALL_VIDEO_WIDTH = 480;
    public static final int SMALL_VIDEO_HEIGHT = 360;

    /**
     * Codes 0, 1 and 2 for words, images and video.
     */
    public static class MESSAGE_TYPE {
        // 文字
        public static final int MESSAGE_TYPE_WORDS = 0;
        // 图片
        public static final int MESSAGE_TYPE_IMAGES = 1;
        // 视频
        public static final int MESSAGE_TYPE_VIDEO = 2;
    }

    /**
     * Codes 0 and 1 for which side a message is laid out on.
     */
    public static class LOCATION {
        // 左
        public static final int LOCATION_LEFT = 0;
        // 右
        public static final int LOCATION_RIGHT = 1;
    }

    public static final String XIAOMI_PUSH_ID = "YOUR_XIAOMI_PUSH_ID";
    public static final String XIAOMI_PUSH_KEY = "YOUR_XIAOMI_PUSH_KEY";

    /**
     * The two pubsub_ names cover notices before a live show, while the live_ names cover notices
     * after it ends.
     */
    public static class XMPP_PUSH_NODE {
        public static final String XMPP_PUSH_NEW_WALLET = "new_wallet";// 钱包消息
        public static final String XMPP_PUSH_NEW_WALLET_SERVICE = "new_wallet_service";// 钱包服务消息
        public static final String XMPP_PUSH_NEW_NEWS = "new_news";// 新闻资讯
        public static final String XMPP_PUSH_NEW_SERVICE = "new_service";// 进入发现界面大图标推送
        public static final String XMPP_PUSH_NEW_MESSAGE = "new_message";// 消息推送
        public static final String XMPP_PUSH_APP_MESSAGE = "app_message";// 系统消息
        public static final String XMPP_PUSH_LIVE_AUDIENCE = "live_audience";// 直播结束通知观众
        public static final String XMPP_PUSH_LIVE_MASTER = "live_master";// 直播结束通知主播
        public static final String XMPP_PUSH_TONGBAO_CONSUME = "tongbao_consume";//通宝消息
        public static final String XMPP_PUSH_TONGBAO_ACTIVE = "tongbao_active";//通宝激活消息
        public static final String XMPP_PUSH_TONGBAO_ADVENT = "tongbao_advent";//通宝有价券临近过期提醒
        public static final String XMPP_SUB_LIVE_AUDIENCE = "pubsub_o2o_live_audience";// 直播前通知观众
        public static final String XMPP_PUSH_DISCOUNT_TICKET = "new_coupon";//通宝折扣券个性化消息
        public static final String XMPP_SUB_LIVE_MASTER = "pubsub_o2o_live_master";// 直播前通知主播
        public static final String XMPP_PUSH_NEW_NOTICE = "new_notice";// 公告
        public static final String XMPP_PUSH_NEWPOST = "newpost";//热点BBS消息推送
    }

    public static final String XMPP_PUSH_FLAG = "_xmpp_push_flag";

}
