/*
 * Holds the endpoint paths and the crash-log folder list used by the Luca reporting code.
 */
package com.selvevio.plugin.common.library.luca.crash;

/**
 * <p>
 * Description:日志专用
 * </p>
 * 配置参数都在这里
 */
public class LucaConstant {


    /**
     * QA-Url
     */
    public static final String QA_BASEURL = "";


    /**
     * API-Url
     */
    public static final String API_BASEURL = "";

    public static String BASE_URL = "";


    public static String URL_SUBMIT_PAGE_LOG = "v1/postNativePageInfo";
    public static String URL_SUBMIT_CRASH_LOG = "v1/postAppCrash";

    // crashlog           存放crash日志
    public static String[] crashLogFolder = {"crashlog/"};

    /**
     * Prefixes both paths with BASE_URL in place, so BASE_URL must be set first, and a second call
     * prefixes them again.
     */
    public static void initReportUrl(){
        URL_SUBMIT_PAGE_LOG = BASE_URL + URL_SUBMIT_PAGE_LOG;
        URL_SUBMIT_CRASH_LOG = BASE_URL + URL_SUBMIT_CRASH_LOG;
    }
}
