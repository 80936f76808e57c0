/*
 * Holds only data.reportList, a flat PersonBean list with no grouping by regionId, unlike
 * AllResponsiblePersonBean.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * compass/getUserPage 的返回，也是最近选用人员的存档（qm/responsibleperson）
 */
public class QualityResponsiblePersonBean {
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
        private List<PersonBean> reportList;

        public List<PersonBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<PersonBean> reportList) {
            this.reportList = reportList;
        }

    }
}
