/*
 * Wraps an integer code and a list of labels, each an integer id and a name plus an isSelected
 * flag that starts false and is changed in place.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class NoneLiftLabelListEntity implements Serializable {
    public int code;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<ListEntity> list;

        public static class ListEntity implements Serializable {
            public int labelId;
            public String labelName;
            public boolean isSelected;
        }
    }
}
