package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class RegionBuildBean implements Serializable {
    public DataEntity data;
    public int code;

    public static class DataEntity implements Serializable {
        public List<ListEntity> list;
        public String updateTime;

        public static class ListEntity implements Serializable {
            public String regionId;
            public String regionName;
            public List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipmentList;
            public String buildingId;
            public String buildingName;
            public String facilityName;

            public static class EquipmentListEntity implements Serializable {
                public int equipmentId;
                public String maintenanceCompany;
                public String equipmentCode;
                public String regionId;
                public String regionName;
                public String buildingId;
                public String buildingName;
                public String equipmentName;
                public String location;
                public String productCode;
            }
        }
    }
}
