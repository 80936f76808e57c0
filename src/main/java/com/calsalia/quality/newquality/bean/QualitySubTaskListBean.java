/*
 * Maps the child task response: data.reportList holds entries with a task id, memo, int status and
 * select flag.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * temporary/queryChildTaskList 的返回：子任务
 */
public class QualitySubTaskListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null unless set.
         */
        private List<ReportListBean> reportList;

        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<ReportListBean> reportList) {
            this.reportList = reportList;
        }

        /**
         * A reduced task entry carrying only the fields below, not the full QualityTaskBean.
         */
        public static class ReportListBean {
            private String taskId;
            private String taskMemo;
            /**
             * An int here, like QualityTaskBean.taskStatus, so the two can be compared directly.
             */
            private int taskStatus;
            /**
             * Defaults to false until set, so newly built entries start unselected.
             */
            private boolean select;

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTaskMemo() {
                return taskMemo;
            }

            public void setTaskMemo(String taskMemo) {
                this.taskMemo = taskMemo;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

        }
    }
}
