/*
 * Holds relative URL paths for three backends as static strings. In each nested class a base path
 * is meant to be joined with the endpoint paths that follow it. The fields are not final, so other
 * code can reassign any of them at runtime.
 */
package com.selvevio.plugin.common.library.application;

public class GlobleConstant {

    public static final String TAG = "QdApplication";

    /**
     * 现场施工
     */
    public static class Sc {

        /**
         * The base starts and ends with a slash, and the endpoint paths below have no leading
         * slash. Concatenating them directly therefore gives a single separator.
         */
        public static String BaseURL_API = "/taldabex-hk/";

        /**
         * 检查项点验收质检
         */
        public static String URL_TASK_FINISH_POINT = "agent/app/finishPoint";

        /**
         * 提交现场质量问题
         */
        public static String URL_SUBMIT_PROBLEM_RECORD = "agent/app/createPointProblem";
    }

    /**
     * 新质量程序
     */
    public static class NewQuality {

        public static String BaseURL_API = "/qdp-rosetta-app/api/json/";

        /**
         * 登录
         */
        public static String URL_LOGIN_NEW_QUALITY = "userData/login";

        /**
         * 完成施检项点
         */
        public static String URL_TASK_POINT_QUALIFY = "point/pointQualify";

        /**
         * 完成标准化施工
         */
        public static String URL_TASK_STANDARD_COMPLETE = "item/finishQualityItem";

        /**
         * 完成监理旁站
         */
        public static String URL_FINISH_TASK_ITEM_FOCUS = "item/finishTaskItemFocus";

        /**
         * 提交质量问题
         */
        public static String URL_SUBMIT_PROBLEM_RECORD = "problem/problem";

    }

    /**
     * 消防公共后台
     */
    public static class Fm {

        /**
         * Unlike NewQuality, this base does not include "api/json/"; the endpoint path below
         * carries that prefix itself.
         */
        public static String BASEURL_API = "/qdp-pyramid-api/";

        /**
         * 消防设备后台
         */
        public static String URL_CREATE_FMEQUIP_ORDER = "api/json/fmOrder/createFMEquipOrder";
    }
}
