/*
 * Wraps the template response: a status code and a DataBean holding QmTaskTemplateBean entries
 * from the shared library, together with a total count.
 */
package com.calsalia.quality.newquality.bean;

import com.selvevio.plugin.common.library.user.QmTaskTemplateBean;
import java.util.List;

/**
 * taskList/queryTaskRouTemplate 的返回：任务模板
 */
public class QmTaskTemplateListBean {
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
        private List<QmTaskTemplateBean> reportList;
        /**
         * Set independently of reportList; nothing here keeps it equal to reportList.size().
         */
        private int totalCount;

        public List<QmTaskTemplateBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<QmTaskTemplateBean> reportList) {
            this.reportList = reportList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}
