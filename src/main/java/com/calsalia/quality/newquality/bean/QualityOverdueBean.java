/*
 * Maps the overdue task response: data.taskList holds entries giving each task's id and code.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * taskList/queryTaskListOverdue 的返回：已逾期、待补传离线记录的任务
 */
public class QualityOverdueBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TaskList> taskList;

        public List<TaskList> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskList> taskList) {
            this.taskList = taskList;
        }

    }

    /**
     * Nested in the outer class rather than in DataBean, so its name is
     * QualityOverdueBean.TaskList. It holds only taskId and taskCode, not the full
     * QualityTaskBean.
     */
    public static class TaskList {
        private String taskId;
        private String taskCode;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

    }
}
