/*
 * Holds the punch endpoint paths as mutable static strings that requests read directly.
 */
package com.calsalia.punching.service;

public class PunchApi {
    public static String BASE_URL = "/qdp-torpedo-app/api/json/";

    //首页——获取打卡信息
    public static String URL_GET_CHECK_INFO = "check/getCheckInfoV2";
    //打卡记录
    public static String URL_GET_CHECK_LIST = "check/getCheckListV2";
    //打卡
    public static String URL_PUNCH = "check/checkInV2";

    /**
     * Prepends BASE_URL to the current values, so with tag T URL_PUNCH becomes
     * T/qdp-torpedo-app/api/json/check/checkInV2.
     */
    public static void initPunchUrl() {
        URL_GET_CHECK_INFO = BASE_URL + URL_GET_CHECK_INFO;
        URL_GET_CHECK_LIST = BASE_URL + URL_GET_CHECK_LIST;
        URL_PUNCH = BASE_URL + URL_PUNCH;
    }

    public static final String PUNCH_LOGINACTIVITY = "com.calsalia.property.moudle.punch_login_activity";
}
