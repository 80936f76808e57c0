/*
 * Holds one page of an order list result. It carries several int counters, a message and a toast
 * string, and the list of order rows. Nothing in the class ties the counters to each other or to
 * the size of orderList, so each value is exactly what was set. Each OrderListBean row repeats the
 * display fields of an order and also nests the same two object types that FmJobDetailBean holds,
 * under different field names. Times are kept as strings, so no parsing, time zones or ordering
 * happen here.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmJobListBean {
    /**
     * totalCount and allCount are separate fields; neither is computed from the other or from
     * orderList.size().
     */
    private int totalCount;
    private int allCount;
    /**
     * The per-status counters are independent ints that default to 0, and this class never sums or
     * checks them.
     */
    private int waitAssignCount;
    private int receivedCount;
    private int processingCount;
    private int finishedCount;
    private int evaluateCount;
    /**
     * message and toast are two separate strings that both start as null; neither is filled from
     * the other.
     */
    private String message;
    private String toast;
    /**
     * Returned by reference; it is null rather than empty until the setter is called.
     */
    private List<OrderListBean> orderList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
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

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order row with its identifiers, content, status code, type name, region, location,
     * equipment code and four time strings, plus flags and two nested objects.
     */
    public static class OrderListBean {
        /**
         * Declared as long, unlike the int orderId in FmForwardRequestBean, so values must be
         * narrowed when copied there.
         */
        private long orderId;
        private String orderCode;
        private String orderContent;
        /**
         * Status is a plain int with no constants or validation in this class.
         */
        private int orderStatus;
        private String orderTypeDetailName;
        private String regionName;
        private String location;
        private String equipmentCode;
        /**
         * The four time fields are strings, so comparing them sorts by text, not by time, unless
         * they share one fixed format.
         */
        private String createTime;
        private String handleTime;
        private String finishTime;
        private String planEndTime;
        /**
         * Primitive flag that defaults to false.
         */
        private boolean rbaType;
        /**
         * Same type as FmJobDetailBean.detailDto, but under the name fmOrderDetailDto, so code
         * that maps between the two must pair these fields explicitly.
         */
        private FmDetailDtoBean fmOrderDetailDto;
        /**
         * Typed FmButtonPowerVoBean like FmJobDetailBean.fmButtonPowerVo, but named with a Dto
         * suffix; the accessors are getFmButtonPowerDto and setFmButtonPowerDto.
         */
        private FmButtonPowerVoBean fmButtonPowerDto;
        /**
         * Defaults to false when it is never set.
         */
        private boolean evaluate;
        /**
         * This boolean getter is named getEvaluate rather than isEvaluate, so code that looks for
         * an is-prefixed accessor will not find one.
         */
        public boolean getEvaluate() {
            return evaluate;
        }
        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }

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

        public String getOrderTypeDetailName() {
            return orderTypeDetailName;
        }

        public void setOrderTypeDetailName(String orderTypeDetailName) {
            this.orderTypeDetailName = orderTypeDetailName;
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

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public boolean isRbaType() {
            return rbaType;
        }

        public void setRbaType(boolean rbaType) {
            this.rbaType = rbaType;
        }

        public FmDetailDtoBean getFmOrderDetailDto() {
            return fmOrderDetailDto;
        }

        public void setFmOrderDetailDto(FmDetailDtoBean fmOrderDetailDto) {
            this.fmOrderDetailDto = fmOrderDetailDto;
        }

        public FmButtonPowerVoBean getFmButtonPowerDto() {
            return fmButtonPowerDto;
        }

        public void setFmButtonPowerDto(FmButtonPowerVoBean fmButtonPowerDto) {
            this.fmButtonPowerDto = fmButtonPowerDto;
        }
    }
}
