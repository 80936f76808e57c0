/*
 * A serializable holder for badge counts. It nests one MsgRedDot that carries four counts:
 * reporting, equipment, quality and elevator.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;

/**
 * 首页红点数量
 */
public class SelveVioRedDot implements Serializable {
    /**
     * Null until set; nothing in this class creates it.
     */
    private MsgRedDot msgRedDot;

    public MsgRedDot getMsgRedDot() {
        return msgRedDot;
    }

    public void setMsgRedDot(MsgRedDot msgRedDot) {
        this.msgRedDot = msgRedDot;
    }

    /**
     * The counts are Integer, not int, so any of them can be null when absent. Callers must check
     * for null before unboxing or comparing with zero.
     */
    public static class MsgRedDot implements Serializable {
        private Integer reportingNum;
        private Integer equipmentNum;
        private Integer qualityNum;
        private Integer elevatorNum;

        public Integer getReportingNum() {
            return reportingNum;
        }

        public void setReportingNum(Integer reportingNum) {
            this.reportingNum = reportingNum;
        }

        public Integer getEquipmentNum() {
            return equipmentNum;
        }

        public void setEquipmentNum(Integer equipmentNum) {
            this.equipmentNum = equipmentNum;
        }

        public Integer getQualityNum() {
            return qualityNum;
        }

        public void setQualityNum(Integer qualityNum) {
            this.qualityNum = qualityNum;
        }

        public Integer getElevatorNum() {
            return elevatorNum;
        }

        public void setElevatorNum(Integer elevatorNum) {
            this.elevatorNum = elevatorNum;
        }
    }
}
