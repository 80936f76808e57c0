/*
 * Wraps the task point response; data.lists holds TaskPointsBean entries.
 */
package com.calsalia.quality.newquality.bean;

import java.util.ArrayList;

/**
 * point/getTaskPoint 的返回：任务的点位
 */
public class QualityPointBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Declared as ArrayList rather than List, so any setter argument must be an ArrayList.
         */
        private ArrayList<TaskPointsBean> lists;

        public ArrayList<TaskPointsBean> getLists() {
            return lists;
        }

        public void setLists(ArrayList<TaskPointsBean> lists) {
            this.lists = lists;
        }

    }
}
