/*
 * Holds the helper-user response as a list of per-region entries, each pairing a region id with
 * the users in that region. The user type is reused from the task bean, so the same type serves
 * both responses, along with its checked flag and pinyin fields.
 */
package com.calsalia.sc.bean;

import java.util.List;

/**
 * 协同人员, by region (agent/app/getAuxiliaryList)
 */
public class AccompanyPersonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String regionId;
        private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> auxiliaryUserList;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> getAuxiliaryUserList() {
            return auxiliaryUserList;
        }

        public void setAuxiliaryUserList(List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> auxiliaryUserList) {
            this.auxiliaryUserList = auxiliaryUserList;
        }
    }
}
