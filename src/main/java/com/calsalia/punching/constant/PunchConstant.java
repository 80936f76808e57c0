package com.calsalia.punching.constant;

/**
 * 打卡常量
 */
public class PunchConstant {
    /*
     * 参数key
     * */
    public static final String PARAM_KEY_BODY = "body";
    /*
    * 广播动作类型 以包名开头
    * */
    public static final String ACTION_PUNCHING = "com.calsalia.punching.plugin.action_punching";

    /**
     * 签到类型
     */
    public static class SignType {
        /**
         * 可签到
         */
        public static final int TYPE_CAN_SIGN = 0;
        /**
         * 休息日
         */
        public static final int TYPE_REST = 1;
        /**
         * 非签到时间
         */
        public static final int TYPE_OUT_TIME = 2;
    }

    /**
     * 打卡状态
     */
    public static class CheckStatus {
        /**
         * 正常
         */
        public static final int STATUS_NORMAL = 0;
        /**
         * 异常
         */
        public static final int STATUS_ABNORMAL = 1;
    }

    /**
     * 签到状态
     */
    public static class DutyStatus {
        /**
         * 上班打卡
         */
        public static final int STATUS_ON_WORK = 0;
        /**
         * 下班打卡
         */
        public static final int STATUS_OFFLINE_WORK = 1;
        /**
         * 已更新打卡
         */
        public static final int STATUS_UPDATE_CHECK = 2;
        /**
         * 多次打卡
         */
        public static final int STATUS_MULTI_CHECK = 3;
    }
}
