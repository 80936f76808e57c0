/*
 * Carries the quality-item response, whose data holds a count plus a flat list of standards, a
 * list of standard categories, or both. Each list is a plain field, so either one may be null
 * while the other is filled.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * item/queryQualityItemList 的返回：任务的标准（reportList）或分类后的标准（itemClsRespDtoList）
 */
public class QualityTaskPointBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int totalCount;
        private List<QualityStandardBean> reportList;
        /**
         * Nothing here keeps this list in step with reportList or with totalCount, so a reader
         * checks which list is non-null before using it.
         */
        private List<QualityStandardCategoryBean> itemClsRespDtoList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<QualityStandardBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<QualityStandardBean> reportList) {
            this.reportList = reportList;
        }

        public List<QualityStandardCategoryBean> getItemClsRespDtoList() {
            return itemClsRespDtoList;
        }

        public void setItemClsRespDtoList(List<QualityStandardCategoryBean> itemClsRespDtoList) {
            this.itemClsRespDtoList = itemClsRespDtoList;
        }

    }
}
