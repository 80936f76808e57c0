/*
 * Defines integer codes for work-order types, task stages, inspection-point states and main-list
 * filter tabs.
 */
package com.calsalia.sc.constant;

public class ScBusinessConstant {
    public static final String ACTION_PLUGIN = "com.taldabex.guanjia.PluginAction";
    public static final int SC_POINT_ORDER = 0;//系统巡检
    public static final int SC_DISORDER = 1;//派发工单
    public static final int SC_RECEIVE_TASK = 2;//接取工单
    /**
     * SC_WAIT_ASSIGN has the same value 1 as SC_DISORDER, so one switch statement cannot use both
     * as separate case labels.
     */
    public static final int SC_WAIT_ASSIGN = 1;
    public static final int SC_DEAL_TASK = 3;//处理工单
    public static final int SC_FINISH_TASK = 4;//完成工单
    public static final int SC_POINT_STATE_NOT_BEGINING = 0;//巡检点未进行巡检
    public static final int SC_POINT_STATE_FINISH = 1;//巡检点巡检完成

    /**
     * Tab indexes 0 to 2 form their own group, and their values overlap the task codes above.
     */
    public static class MainListFlag {
        public static final int SC_MAINLIST_DEAL = 0;//待处理
        public static final int SC_MAINLIST_FINISH = 1;//已完成
        public static final int SC_MAINLIST_ALL = 2;//全部工作
    }

}
