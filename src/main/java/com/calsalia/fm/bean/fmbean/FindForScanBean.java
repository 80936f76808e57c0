/*
 * Holds a total count and an ArrayList of item beans borrowed from FmDetailDtoBean. It has no
 * logic, and the list is null until set.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.ArrayList;
import java.util.List;

public class FindForScanBean {
    private int totalCount;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances.
     * totalCount is kept apart from it and need not equal its size.
     */
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> orderItemDtoList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<FmDetailDtoBean.ItemDtoListBean> getOrderItemDtoList() {
        return orderItemDtoList;
    }

    public void setOrderItemDtoList(ArrayList<FmDetailDtoBean.ItemDtoListBean> orderItemDtoList) {
        this.orderItemDtoList = orderItemDtoList;
    }
}
