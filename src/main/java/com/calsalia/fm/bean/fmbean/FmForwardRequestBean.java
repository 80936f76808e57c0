/*
 * Carries the data for forwarding one order to a handler, namely the order id, the handler's id,
 * name and phone, a label, a memo and an app flag, plus the sender's phone, location and time. It
 * also holds a list of attachments, and each attachment has its own location and time. All values
 * are plain fields with direct getters and setters; numeric fields start at 0 and object fields at
 * null until set. The attachment list is stored by reference, not copied.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmForwardRequestBean {
    /**
     * The order id is an int here, while FmJobListBean.OrderListBean.orderId is a long, so passing
     * one into the other needs an explicit (int) cast, and a value above 2147483647 would wrap to
     * a negative number.
     */
    private int orderId;
    private String handlerId;
    private String handlerName;
    private String handlerPhone;
    /**
     * A plain int code; this class defines no allowed values and does no validation.
     */
    private int forwardLabel;
    private String orderReviewMemo;
    /**
     * An int flag rather than a boolean, so any int is accepted; 0 is the default when it is never
     * set.
     */
    private int isApp;
    private String phoneNumber;
    private String location;
    /**
     * A long, paired with the location string; the unit is not fixed by this class.
     */
    private long locationTime;
    /**
     * Null until set; an empty list and a null list are different states for anything that reads
     * it.
     */
    private List<AttachForwardListBean> attachForwardList;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getHandlerPhone() {
        return handlerPhone;
    }

    public void setHandlerPhone(String handlerPhone) {
        this.handlerPhone = handlerPhone;
    }

    public int getForwardLabel() {
        return forwardLabel;
    }

    public void setForwardLabel(int forwardLabel) {
        this.forwardLabel = forwardLabel;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public List<AttachForwardListBean> getAttachForwardList() {
        return attachForwardList;
    }

    public void setAttachForwardList(List<AttachForwardListBean> attachForwardList) {
        this.attachForwardList = attachForwardList;
    }

    /**
     * One attachment, with a type code, a URL string and its own location and time, kept apart
     * from the request-level location and time.
     */
    public static class AttachForwardListBean {
        /**
         * An int type code with no defined values here, defaulting to 0.
         */
        private int adjunctType;
        private String adjunctUrl;
        private String location;
        private long locationTime;

        public int getAdjunctType() {
            return adjunctType;
        }

        public void setAdjunctType(int adjunctType) {
            this.adjunctType = adjunctType;
        }

        public String getAdjunctUrl() {
            return adjunctUrl;
        }

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public long getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(long locationTime) {
            this.locationTime = locationTime;
        }
    }
}
