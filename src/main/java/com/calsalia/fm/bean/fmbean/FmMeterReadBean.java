/*
 * Holds a total and a list of order entries. OrderDataListBean adds nothing to
 * BaseFmOrderReviewBean, so each entry has only the fields that base type declares.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmMeterReadBean {
    private int total;
    private List<OrderDataListBean> orderDataList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderDataListBean> getOrderDataList() {
        return orderDataList;
    }

    public void setOrderDataList(List<OrderDataListBean> orderDataList) {
        this.orderDataList = orderDataList;
    }

    public static class OrderDataListBean extends BaseFmOrderReviewBean {
    }
}
