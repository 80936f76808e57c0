/*
 * Holds the buildings of one residential area as a list of Building items, each an id and a
 * display name. The list reference is stored and returned as given, with no copy.
 */
package com.taldabex.paylevyfee.bean;

import java.util.List;

/**
 * 小区的楼栋 (oasBill/getBuildingListByRegionId)
 */
public class LevyFessBuildingListBean {

    private List<Building> buildingList;

    public List<Building> getBuildingList() {
        return buildingList;
    }

    public void setBuildingList(List<Building> buildingList) {
        this.buildingList = buildingList;
    }

    /**
     * One building: an id string and the name shown for it.
     */
    public static class Building {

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
