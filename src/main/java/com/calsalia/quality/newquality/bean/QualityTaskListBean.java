/*
 * Models one page of the task-list response: a status code, plus a data object holding the page's
 * tasks, an overall count and per-status counts. Getters return the stored references, so a caller
 * that edits the list from getReportList edits this bean's list too.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * taskList/queryTaskListWithPageV2 的返回：任务分页与各状态数量（离线缓存 qm/apiCache/allQualityTask）
 */
public class QualityTaskListBean {
    /**
     * Zero is also the default when the code is never set, so an unset code cannot be told apart
     * from a real zero.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<QualityTaskBean> reportList;
        /**
         * Kept apart from reportList, so it can differ from reportList.size(); it defaults to 0
         * when never set.
         */
        private int totalCount;
        private TaskStatusCountBean taskStatusCountDto;

        public List<QualityTaskBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<QualityTaskBean> reportList) {
            this.reportList = reportList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public TaskStatusCountBean getTaskStatusCountDto() {
            return taskStatusCountDto;
        }

        public void setTaskStatusCountDto(TaskStatusCountBean taskStatusCountDto) {
            this.taskStatusCountDto = taskStatusCountDto;
        }

    }
}
