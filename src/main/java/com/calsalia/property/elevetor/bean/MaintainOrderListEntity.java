/*
 * Wraps an integer code and a page of order summaries. totalCount is a separate field, and nothing
 * here ties it to the size of orderList.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class MaintainOrderListEntity implements Serializable {
    public int code;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public int totalCount;
        public List<OrderListEntity> orderList;

        public static class OrderListEntity implements Serializable {
            public String createTime;
            public int orderStatus;
            public String orderCode;
            public String secondaryPartName;
            public String failureCauseName;
        }
    }
}
