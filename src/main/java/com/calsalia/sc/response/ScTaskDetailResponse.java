/*
 * Wraps the task detail reply and reuses the task list's item type for data, so one task's detail
 * has the same shape as a list entry.
 */
package com.calsalia.sc.response;

import com.calsalia.sc.bean.ScTaskListBean;

/**
 * 任务详情 (agent/app/getTaskDetail)
 */
public class ScTaskDetailResponse {

    private ScTaskListBean.DataBean.ResultListBean data;

    public ScTaskListBean.DataBean.ResultListBean getData() {
        return data;
    }

    public void setData(ScTaskListBean.DataBean.ResultListBean data) {
        this.data = data;
    }
}
