/*
 * Wraps one page of approval orders: a total count plus the QualityLeaveOrderItem entries held in
 * this response.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * approval/queryOrderPage 的返回：审批单分页
 */
public class QualityLeaveListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Not derived from orderRespDataList, and it may differ from that list's size.
         */
        private int totalCount;
        private List<QualityLeaveOrderItem> orderRespDataList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<QualityLeaveOrderItem> getOrderRespDataList() {
            return orderRespDataList;
        }

        public void setOrderRespDataList(List<QualityLeaveOrderItem> orderRespDataList) {
            this.orderRespDataList = orderRespDataList;
        }

    }
}
