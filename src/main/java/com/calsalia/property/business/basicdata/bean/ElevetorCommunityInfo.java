/*
 * Holds a serializable response made of an int code and a data object with a list of regions, each
 * only an id and a name as strings. Unlike CommunityInfo, its data has no inner status fields, so
 * the outer code is the only status it carries.
 */
package com.calsalia.property.business.basicdata.bean;

import java.io.Serializable;
import java.util.List;

public class ElevetorCommunityInfo implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<RegionListBean> regionList;

        public List<RegionListBean> getRegionList() {
            return regionList;
        }

        public void setRegionList(List<RegionListBean> regionList) {
            this.regionList = regionList;
        }

        /**
         * Both fields stay null until set; no equality or hashing is defined, so rows compare by
         * identity.
         */
        public static class RegionListBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
