/*
 * Response envelope whose data holds a list of entries, each reusing the nested type
 * OrderDetailsEntity.DataEntity.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class OrderDetailsListEntity {

    public DataEntity data;
    public int code;

    public static class DataEntity {

        public String message;
        public String toast;
        public List<OrderDetailsEntity.DataEntity> fmOrderDetailRespDataList;
    }
}
