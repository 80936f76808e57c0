/*
 * Holds extra-key names for values passed between screens. As interface fields they are implicitly
 * public static final.
 */
package com.calsalia.sc.constant;

public interface ScIntentConstant {

    String SC_POINT_INFO = "sc_point_info";
    String SC_TASK_ID = "taskId";
    String SC_POINT_CODE = "sc_point_code";
    String SC_PROBLEM_TYPE = "problemType";
    String SC_SELECT_WORKER_ID = "selectedWorkerIds";
    String SC_ARRIVAL_TIME = "arriveTime";
    String SC_TASK_DESC = "taskDesc";
    String SC_TASK_POINT_ID = "taskPointId";
    String SC_TASK_DETAIL = "taskDetail";
    String SC_TASK_INFO = "taskInfo";
    String SC_TASK_CODE = "taskCode";


}
