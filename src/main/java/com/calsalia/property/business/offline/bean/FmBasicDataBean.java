/*
 * Serializable shape of configuration data. FmBasicDataBean wraps a DataBean, which holds a list
 * of DataConfigureVoListBean entries. Each entry carries managementGranularity and type strings
 * and its own list of DataConfigureDtoListBean items. Every reference starts null, so a reader
 * must check data, each list and each entry in turn.
 */
package com.calsalia.property.business.offline.bean;

import java.io.Serializable;
import java.util.List;

public class FmBasicDataBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The element type is the sibling static class FmBasicDataBean.DataConfigureVoListBean,
         * not a class nested inside DataBean.
         */
        private List<FmBasicDataBean.DataConfigureVoListBean> dataConfigureVoList;

        public List<FmBasicDataBean.DataConfigureVoListBean> getDataConfigureVoList() {
            return dataConfigureVoList;
        }

        public void setDataConfigureVoList(List<FmBasicDataBean.DataConfigureVoListBean> dataConfigureVoList) {
            this.dataConfigureVoList = dataConfigureVoList;
        }
    }

    public static class DataConfigureVoListBean implements Serializable {
        private String managementGranularity;
        private String type;
        /**
         * The inner list belongs to its entry, so two entries never share one list unless a caller
         * sets the same instance on both.
         */
        private List<DataConfigureDtoListBean> dataConfigureDtoList;

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<DataConfigureDtoListBean> getDataConfigureDtoList() {
            return dataConfigureDtoList;
        }

        public void setDataConfigureDtoList(List<DataConfigureDtoListBean> dataConfigureDtoList) {
            this.dataConfigureDtoList = dataConfigureDtoList;
        }
    }
}
