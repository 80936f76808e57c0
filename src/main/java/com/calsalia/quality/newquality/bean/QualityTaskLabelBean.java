/*
 * Holds the response that lists which dates have tasks, as a data object wrapping a list of date
 * strings.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * calendar/queryCalendarDetail 的返回：有任务的日期（yyyy-MM-dd）
 */
public class QualityTaskLabelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored exactly as given: no parsing, sorting or duplicate removal happens here, and it
         * stays null until setDateList is called.
         */
        private List<String> dateList;

        public List<String> getDateList() {
            return dateList;
        }

        public void setDateList(List<String> dateList) {
            this.dateList = dateList;
        }

    }
}
