/*
 * Wraps an integer code and a list of regions, each just a string id and a name, all as public
 * fields.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class RegionInfoBean implements Serializable {
    public int code;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<RegionListEntity> regionList;

        public static class RegionListEntity implements Serializable {
            public String id;
            public String name;
        }
    }
}
