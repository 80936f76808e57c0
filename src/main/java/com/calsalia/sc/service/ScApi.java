/*
 * Holds endpoint path strings, each built from one shared prefix, and the key under which the
 * request helpers store the serialized JSON body.
 */
package com.calsalia.sc.service;

public class ScApi {
    public static final String BASE_URL_QA = "taldabex-hk/";

    public static final String BASE_URL_API = "taldabex-hk/";

    public static String BASE_URL;

    /**
     * ScRequest puts the JSON string produced by its assembly helpers into a map under this key.
     */
    public static final String PARAM_KEY_BODY = "body";

    /**
     * Each path is the shared prefix plus an endpoint ending in a slash, e.g.
     * "taldabex-hk/agent/app/loginPatrol/". The concatenation runs once, at class load.
     */
    public static String URL_LOGIN = BASE_URL_API + "agent/app/loginPatrol/";

    /**
     * These path fields are not final, so any code may reassign one at runtime, and every later
     * reader sees the new value.
     */
    public static String URL_TASK_LIST = BASE_URL_API + "agent/app/queryTaskPage/";

    public static String URL_GRAB_ORDER = BASE_URL_API +"agent/app/grabTask/";

    public static String URL_TASK_DETAIL = BASE_URL_API + "agent/app/getTaskDetail/";

    public static String URL_PROBLEM_TYPE = BASE_URL_API +"agent/app/getProblemLabelList/";

    public static String URL_POINT_LIST = BASE_URL_API + "agent/app/getPointList/";

    public static String URL_CRM_CONFIG = BASE_URL_API + "agent/app/getCrmConfig/";

    public static String URL_POINT_FINISH = BASE_URL_API + "agent/app/finishPoint/";

    public static String URL_PROBLEM_SUBMIT = BASE_URL_API + "agent/app/createPointProblem/";

    public static String URL_POINT_BIND_NFC = BASE_URL_API + "agent/app/editPoint/";

    public static String URL_AUXILIARY_LIST = BASE_URL_API + "agent/app/getAuxiliaryList/";



}
