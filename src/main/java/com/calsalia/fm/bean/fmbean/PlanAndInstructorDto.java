/*
 * Holds one group of plan orders with per-status counts, and nests a PlanOrderDto for each order
 * in the group. The outer counts repeat those of FmPlanListBean except finished and evaluate. None
 * of them is computed from fmOrderDtoList, so they can differ from its size. Every member is a
 * plain stored value behind a getter and setter. Numeric codes such as workType or orderStatus are
 * raw ints with no range check, and the time fields are strings that are never parsed.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class PlanAndInstructorDto {
    private String name;
    private int workType;
    /**
     * remainDay accepts any int, including zero or a negative value. PlanOrderDto keeps its own
     * remainDay, and nothing here links the two.
     */
    private int remainDay;
    /**
     * The selection flag lives on the group object, so any holder of the same instance sees a
     * change made through setSelected.
     */
    private boolean selected;
    /**
     * This count is a long while the counts beside it are int, the same split FmPlanListBean uses.
     */
    private long totalCount;
    private int allCount;
    private int waitAssignCount;
    private int receivedCount;
    private int processingCount;
    /**
     * The getter and setter pass the list reference straight through without copying it. Changes
     * made through the returned list therefore change this group. The list is null until it is
     * set.
     */
    private List<PlanOrderDto> fmOrderDtoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getWaitAssignCount() {
        return waitAssignCount;
    }

    public void setWaitAssignCount(int waitAssignCount) {
        this.waitAssignCount = waitAssignCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getProcessingCount() {
        return processingCount;
    }

    public void setProcessingCount(int processingCount) {
        this.processingCount = processingCount;
    }

    public List<PlanOrderDto> getFmOrderDtoList() {
        return fmOrderDtoList;
    }

    public void setFmOrderDtoList(List<PlanOrderDto> fmOrderDtoList) {
        this.fmOrderDtoList = fmOrderDtoList;
    }

    /**
     * One order inside a group. It keeps its own name and remainDay separate from the outer class.
     * It identifies the order by both a long orderId and a String orderCode, and it holds two
     * nested objects of other bean types, detailDto and fmButtonPowerVo.
     */
    public static class PlanOrderDto {
        /**
         * orderId and orderCode are stored independently, and nothing here keeps one consistent
         * with the other.
         */
        private long orderId;
        private String orderCode;
        private String orderContent;
        private int orderStatus;
        private int orderCategory;
        private int scheduleGroupType;
        /**
         * isScan is an int, not a boolean, so getIsScan returns the raw number and any test on it
         * must compare against a concrete value.
         */
        private int isScan;
        private String name;
        private int remainDay;
        private String regionName;
        private String location;
        private String managementGranularityName;
        /**
         * targetType is a raw int code. targetName and targetCode are stored separately and are
         * not derived from it.
         */
        private int targetType;
        private String targetName;
        private String targetCode;
        /**
         * handleTime, finishTime, planStartTime and planEndTime are strings kept as set. This
         * class does not parse or order them, so nothing checks that planEndTime comes after
         * planStartTime.
         */
        private String handleTime;
        private String finishTime;
        private String planStartTime;
        private String planEndTime;
        /**
         * The getter returns the stored list itself, so a caller that adds or removes codes
         * through it changes this order's data.
         */
        private List<String> qrCodeRelationList;
        private FmDetailDtoBean detailDto;
        private FmButtonPowerVoBean fmButtonPowerVo;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderCategory() {
            return orderCategory;
        }

        public void setOrderCategory(int orderCategory) {
            this.orderCategory = orderCategory;
        }

        public int getScheduleGroupType() {
            return scheduleGroupType;
        }

        public void setScheduleGroupType(int scheduleGroupType) {
            this.scheduleGroupType = scheduleGroupType;
        }

        public int getIsScan() {
            return isScan;
        }

        public void setIsScan(int isScan) {
            this.isScan = isScan;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRemainDay() {
            return remainDay;
        }

        public void setRemainDay(int remainDay) {
            this.remainDay = remainDay;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getManagementGranularityName() {
            return managementGranularityName;
        }

        public void setManagementGranularityName(String managementGranularityName) {
            this.managementGranularityName = managementGranularityName;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public void setTargetCode(String targetCode) {
            this.targetCode = targetCode;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public List<String> getQrCodeRelationList() {
            return qrCodeRelationList;
        }

        public void setQrCodeRelationList(List<String> qrCodeRelationList) {
            this.qrCodeRelationList = qrCodeRelationList;
        }

        public FmDetailDtoBean getDetailDto() {
            return detailDto;
        }

        public void setDetailDto(FmDetailDtoBean detailDto) {
            this.detailDto = detailDto;
        }

        public FmButtonPowerVoBean getFmButtonPowerVo() {
            return fmButtonPowerVo;
        }

        public void setFmButtonPowerVo(FmButtonPowerVoBean fmButtonPowerVo) {
            this.fmButtonPowerVo = fmButtonPowerVo;
        }
    }
}
