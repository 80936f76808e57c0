/*
 * Holds string keys for storing and reading values in argument bundles, plus two named response
 * codes.
 */
package com.calsalia.sc.constant;

public class ScConstant {

    public static final String SC_CRMCONFIG = "sccrmconfig";
    public static final String SC_POINT_LIST = "pointList";
    public static final String SC_DETAIL_BEAN = "detailBean";
    public static final String SC_REGION_ID = "regionId";
    /**
     * Has the same text as ScIntentConstant.SC_TASK_ID, so both constants refer to the same entry.
     */
    public static final String SC_TASK_ID = "taskId";
    public static final String SC_FLAG = "flag";
    public static final String SC_AUXILIARR_LIST = "auxiliary";
    public static final String SC_ORGANID = "scorganid";
    public static final String SC_USER_NAME = "userName";


    /**
     * Named ints for comparing a returned status code against 501 or 415.
     */
    public static class ResponseCode {
        public static final int CODE_501 = 501;
        public static final int CODE_415 = 415;
    }
}
