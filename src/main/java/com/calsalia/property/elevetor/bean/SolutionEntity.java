/*
 * Wraps an integer code and a list of solutions, each an int id and a name with an isSelected flag
 * that callers toggle in place.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class SolutionEntity implements Serializable {
    public int code;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<SolutionVoListEntity> solutionVoList;

        public static class SolutionVoListEntity implements Serializable {
            public boolean isSelected;
            public String solutionName;
            public int solutionId;
        }
    }
}
