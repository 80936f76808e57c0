/*
 * Serializable wrapper for a material search result, where data holds a list of CrmMaterialBean
 * entries. Either the data object or its list can be null until set, so readers need both checks.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;
import java.util.List;

public class CrmSearchMaterialResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CrmMaterialBean> materialResponsesList;

        public List<CrmMaterialBean> getMaterialResponsesList() {
            return materialResponsesList;
        }

        public void setMaterialResponsesList(List<CrmMaterialBean> materialResponsesList) {
            this.materialResponsesList = materialResponsesList;
        }
    }
}
