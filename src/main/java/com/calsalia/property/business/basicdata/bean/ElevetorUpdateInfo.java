/*
 * Holds a serializable response made of an int code and, under data, a list of rows pairing a
 * region id with an update flag. The region id is a string, like the ids in ElevetorCommunityInfo,
 * but nothing here links the two.
 */
package com.calsalia.property.business.basicdata.bean;

import java.io.Serializable;
import java.util.List;

public class ElevetorUpdateInfo implements Serializable {
    private int code;
    private ElevetorUpdateInfo.DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ElevetorUpdateInfo.DataBean getData() {
        return data;
    }

    public void setData(ElevetorUpdateInfo.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ElevetorUpdateInfo.DataBean.ListBean> list;

        public List<ElevetorUpdateInfo.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<ElevetorUpdateInfo.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String regionId;
            /**
             * This is a real boolean, unlike the string flags in the other sync beans; it defaults
             * to false, so a row missing the value reads as no update.
             */
            private boolean update;

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public boolean isUpdate() {
                return update;
            }

            public void setUpdate(boolean update) {
                this.update = update;
            }
        }
    }
}
