/*
 * Holds a serializable result whose data describes one room by its id, sign, region id, building
 * id and name, all strings. Unlike the other response beans it has no code field, so nothing on
 * this object besides data indicates status.
 */
package com.calsalia.property.business.createreport.bean;

import java.io.Serializable;

public class CheckGongquBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String roomId;
        /**
         * roomSign is kept apart from roomId and roomName, and nothing here ties the three
         * together.
         */
        private String roomSign;
        private String regionId;
        private String buildingId;
        private String roomName;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomSign() {
            return roomSign;
        }

        public void setRoomSign(String roomSign) {
            this.roomSign = roomSign;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }
}
