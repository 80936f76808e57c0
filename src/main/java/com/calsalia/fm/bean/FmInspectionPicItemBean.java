/*
 * Holds a total count plus a list of inspection entries. Each OrderInspections entry has an item's
 * content and integer type, its handler's name, handle and finish times kept as plain strings, and
 * a list of attachment URLs. The bean has only getters and setters, with no checks between fields.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmInspectionPicItemBean {
    /**
     * Stored apart from orderInspections and not checked against that list's size.
     */
    private int totalCount;
    /**
     * Null until set; the setter stores the given list reference.
     */
    private List<OrderInspections> orderInspections;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<OrderInspections> getOrderInspections() {
        return orderInspections;
    }

    public void setOrderInspections(List<OrderInspections> orderInspections) {
        this.orderInspections = orderInspections;
    }

    /**
     * A static nested class, so entries can be created without an outer FmInspectionPicItemBean.
     */
    public static class OrderInspections {
        private String itemContent;
        private int itemType;
        private String handlerName;
        /**
         * Times are kept as strings and never parsed here, so any format the source sends is
         * passed through unchanged.
         */
        private String handleTime;
        private String finishTime;
        /**
         * Null until set; this bean never reads the URLs, it only holds them.
         */
        private List<String> attachUrls;

        public String getItemContent() {
            return itemContent;
        }

        public void setItemContent(String itemContent) {
            this.itemContent = itemContent;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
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

        public List<String> getAttachUrls() {
            return attachUrls;
        }

        public void setAttachUrls(List<String> attachUrls) {
            this.attachUrls = attachUrls;
        }
    }
}
