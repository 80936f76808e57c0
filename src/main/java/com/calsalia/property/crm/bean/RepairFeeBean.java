/*
 * Serializable model of repair fee types in two shapes: dataList is a flat list of TypeListBean
 * rows, and dataTree groups TypeListBean rows under a typeName in DataTreeBean entries. The bean
 * does not link the two lists, so a row in a group and a row in the flat list are separate objects
 * unless a caller puts the same instance in both. Each TypeListBean holds ids, names, a unit, an
 * optional mode and several price and quantity values, all as strings except the mode.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;
import java.util.List;

public class RepairFeeBean implements Serializable {
    /**
     * Flat rows, null until set; nothing here derives this list from dataTree or the other way
     * round.
     */
    private List<RepairFeeBean.TypeListBean> dataList;
    private List<RepairFeeBean.DataTreeBean> dataTree;

    public List<RepairFeeBean.TypeListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<RepairFeeBean.TypeListBean> dataList) {
        this.dataList = dataList;
    }

    public List<RepairFeeBean.DataTreeBean> getDataTree() {
        return dataTree;
    }

    public void setDataTree(List<RepairFeeBean.DataTreeBean> dataTree) {
        this.dataTree = dataTree;
    }

    /**
     * One group of the tree: a name plus its own list of rows, which may be null until set.
     */
    public static class DataTreeBean implements Serializable {
        private String typeName;
        private List<TypeListBean> typeList;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }
    }

    public static class TypeListBean implements Serializable {
        private String repairTypeId;
        private String repairTypeDetailId;
        private String repairTypeDetailName;
        private String repairUnitName;
        /**
         * Boxed Integer, so it can be null when no mode was set; unboxing it into an int without a
         * null check throws NullPointerException.
         */
        private Integer repairMode;
        /**
         * Prices are kept as strings, so any arithmetic needs parsing first, and a null or
         * non-numeric value will not parse.
         */
        private String minPriceStr;
        private String maxPriceStr;
        /**
         * realNum, realPrice and realTotalPrice are independent strings: setting realNum to 2 and
         * realPrice to 15 leaves realTotalPrice as whatever was last set, not 30.
         */
        private String realNum;
        private String realPrice;
        private String realTotalPrice;
        /**
         * Sits beside repairTypeId, while DataTreeBean has its own typeName; nothing here keeps
         * the two names in step.
         */
        private String repairTypeName;

        public String getRepairTypeId() {
            return repairTypeId;
        }

        public void setRepairTypeId(String repairTypeId) {
            this.repairTypeId = repairTypeId;
        }

        public String getRepairTypeDetailId() {
            return repairTypeDetailId;
        }

        public void setRepairTypeDetailId(String repairTypeDetailId) {
            this.repairTypeDetailId = repairTypeDetailId;
        }

        public String getRepairTypeDetailName() {
            return repairTypeDetailName;
        }

        public void setRepairTypeDetailName(String repairTypeDetailName) {
            this.repairTypeDetailName = repairTypeDetailName;
        }

        public String getRepairUnitName() {
            return repairUnitName;
        }

        public void setRepairUnitName(String repairUnitName) {
            this.repairUnitName = repairUnitName;
        }

        public Integer getRepairMode() {
            return repairMode;
        }

        public void setRepairMode(Integer repairMode) {
            this.repairMode = repairMode;
        }

        public String getMinPriceStr() {
            return minPriceStr;
        }

        public void setMinPriceStr(String minPriceStr) {
            this.minPriceStr = minPriceStr;
        }

        public String getMaxPriceStr() {
            return maxPriceStr;
        }

        public void setMaxPriceStr(String maxPriceStr) {
            this.maxPriceStr = maxPriceStr;
        }

        public String getRealNum() {
            return realNum;
        }

        public void setRealNum(String realNum) {
            this.realNum = realNum;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public String getRealTotalPrice() {
            return realTotalPrice;
        }

        public void setRealTotalPrice(String realTotalPrice) {
            this.realTotalPrice = realTotalPrice;
        }

        public String getRepairTypeName() {
            return repairTypeName;
        }

        public void setRepairTypeName(String repairTypeName) {
            this.repairTypeName = repairTypeName;
        }
    }
}
