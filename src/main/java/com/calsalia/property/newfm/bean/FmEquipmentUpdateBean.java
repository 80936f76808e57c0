/*
 * Serializable holder for a list of per-region entries, each pairing a region id string with a
 * boolean updata flag. The types only store and return the values they are given.
 */
package com.calsalia.property.newfm.bean;

import java.io.Serializable;
import java.util.List;

public class FmEquipmentUpdateBean implements Serializable {
    /**
     * Null until set. The getter returns the same list reference, not a copy.
     */
    private List<FmEquipmentUpdateBean.EquipmentUpdateVOListBean> equipmentUpdateVOList;

    public List<FmEquipmentUpdateBean.EquipmentUpdateVOListBean> getEquipmentUpdateVOList() {
        return equipmentUpdateVOList;
    }

    public void setEquipmentUpdateVOList(List<FmEquipmentUpdateBean.EquipmentUpdateVOListBean> equipmentUpdateVOList) {
        this.equipmentUpdateVOList = equipmentUpdateVOList;
    }

    /**
     * One list element. It is Serializable like the outer class so the whole list can be
     * serialized with it.
     */
    public static class EquipmentUpdateVOListBean implements Serializable {
        private String regionId;
        private boolean updata;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public boolean isUpdata() {
            return updata;
        }

        public void setUpdata(boolean updata) {
            this.updata = updata;
        }
    }
}
