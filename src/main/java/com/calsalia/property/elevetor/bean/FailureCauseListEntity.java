/*
 * Wraps a list of entries, each with a name, an integer id, a secondary part id string and an
 * isSelected flag that callers toggle in place.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class FailureCauseListEntity implements Serializable {
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<ListEntity> list;

        public static class ListEntity implements Serializable {
            public String failureCauseName;
            public int failureCauseId;
            public boolean isSelected;
            public String secondaryPartId;
        }
    }
}
