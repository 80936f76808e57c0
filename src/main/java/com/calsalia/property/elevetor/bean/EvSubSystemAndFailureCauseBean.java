package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class EvSubSystemAndFailureCauseBean implements Serializable {
    public int code;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<LiftSubSystemDtoListEntity> liftSubSystemDtoList;

        public static class LiftSubSystemDtoListEntity implements Serializable {
            public List<FailuresEntity> failures;
            public int orderTypeId;
            public String orderTypeName;

            public static class FailuresEntity implements Serializable {
                public int parentId;
                public String parentTypeName;
                public int orderTypeId;
                public String orderTypeName;
                public boolean select;
            }
        }
    }
}
