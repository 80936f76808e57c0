/*
 * Wraps an integer code and a data block holding several status counters and a list of order rows.
 * Each row carries its own list of key, value and status strings.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListEntity implements Serializable {
    public DataEntity data;
    public int code;

    public static class DataEntity implements Serializable {
        /**
         * totalCount is an int while every other counter is a long. Nothing here makes allCount or
         * totalCount equal the sum of the others.
         */
        public int totalCount;
        public long waitAssignCount;
        public long receivedCount;
        public long processingCount;
        public long finishedCount;
        public long waitingOver;
        public long over;
        public long allCount;
        /**
         * A single String here, not a list like the similarly named field elsewhere.
         */
        public String liftSubSystemDtoList;
        public List<OrderListEntity.DataEntity.OrderLiftVoListEntity> orderLiftVoList;

        public static class OrderLiftVoListEntity implements Serializable {
            public int orderId;
            public String orderCode;
            public String orderStatusName;
            public int orderStatus;
            public int orderCategory;
            public int isStuck;
            public List<OrderListEntity.DataEntity.OrderLiftVoListEntity.ViewListEntity> viewList;

            public static class ViewListEntity implements Serializable {
                public String key;
                public String value;
                public String status;
            }
        }
    }
}
