/*
 * Holds a serializable response made of an int code and a data object that lists communities, each
 * with an id and two flags. The flags are kept as strings, so their meaning and comparison live
 * with the callers, and any part missing from the source stays null.
 */
package com.calsalia.property.business.basicdata.bean;

import java.io.Serializable;
import java.util.List;

public class CrmSyncaResponseBean implements Serializable {
    private DataEntity data;
    private int code;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataEntity implements Serializable {
        /**
         * Null rather than empty when never set.
         */
        private List<CrmSyncaResponseBean.DataEntity.CommunityListEntity> communityList;

        public List<CrmSyncaResponseBean.DataEntity.CommunityListEntity> getCommunityList() {
            return communityList;
        }

        public void setCommunityList(List<CrmSyncaResponseBean.DataEntity.CommunityListEntity> communityList) {
            this.communityList = communityList;
        }

        public static class CommunityListEntity implements Serializable {
            /**
             * isUpData and isVipData are strings, not booleans, like the matching flags on
             * CommunityInfo rows, where the first is spelled isupdata.
             */
            private String isUpData;
            private String communityId;
            private String isVipData;

            public String getIsUpData() {
                return isUpData;
            }

            public void setIsUpData(String isUpData) {
                this.isUpData = isUpData;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getIsVipData() {
                return isVipData;
            }

            public void setIsVipData(String isVipData) {
                this.isVipData = isVipData;
            }
        }
    }
}
