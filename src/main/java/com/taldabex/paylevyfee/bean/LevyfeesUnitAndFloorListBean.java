/*
 * Holds two separate string lists for one building: its unit names and its floor names. Nothing
 * here ties an entry in one list to an entry in the other.
 */
package com.taldabex.paylevyfee.bean;

import java.util.List;

/**
 * 楼栋的单元与楼层 (oasBill/getUnitAndFloorListByBuildingId)
 */
public class LevyfeesUnitAndFloorListBean {

    private List<String> unitList;
    private List<String> floorList;

    public List<String> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<String> unitList) {
        this.unitList = unitList;
    }

    public List<String> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<String> floorList) {
        this.floorList = floorList;
    }
}
