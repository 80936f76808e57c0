/*
 * Carries the people list as nested data: data holds groups, and each group pairs a regionId with
 * the PersonBean entries for it. Nothing is filled in beyond what is set, so data, the group list
 * and each reportList can be null.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * compass/getUserAll 的返回：按项目分组的全部人员（离线缓存 qm/apiCache/allPerson）
 */
public class AllResponsiblePersonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CompassUserListDatasBean> compassUserListDatas;

        public List<CompassUserListDatasBean> getCompassUserListDatas() {
            return compassUserListDatas;
        }

        public void setCompassUserListDatas(List<CompassUserListDatasBean> compassUserListDatas) {
            this.compassUserListDatas = compassUserListDatas;
        }

        /**
         * One group. Its PersonBean entries also carry their own regionId, a separate field from
         * this one.
         */
        public static class CompassUserListDatasBean {
            private String regionId;
            private List<PersonBean> reportList;

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public List<PersonBean> getReportList() {
                return reportList;
            }

            public void setReportList(List<PersonBean> reportList) {
                this.reportList = reportList;
            }

        }
    }
}
