/*
 * Maps the project list response: data.lists holds entries that pair a regionId with its display
 * regionName.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * compass/getRegionList 的返回：可选的项目
 */
public class QualityCommunityBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null unless set, so callers must check it before iterating.
         */
        private List<ListBean> lists;

        public List<ListBean> getLists() {
            return lists;
        }

        public void setLists(List<ListBean> lists) {
            this.lists = lists;
        }

        /**
         * Only the id and name are kept. Unlike QmRegionTreeChildBean it has no selection flag, so
         * any checked state has to be tracked outside this bean.
         */
        public static class ListBean {
            private String regionId;
            private String regionName;

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

        }
    }
}
