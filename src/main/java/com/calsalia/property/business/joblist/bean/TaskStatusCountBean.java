/*
 * Holds job counts per status as independent int fields, plus a list of named custom counts. All
 * values pass through plain accessors with no arithmetic between them.
 */
package com.calsalia.property.business.joblist.bean;

import java.util.List;

/**
 * 各个状态的工单数量
 */
public class TaskStatusCountBean {
    /**
     * allCount is stored, not summed, so it need not equal the other counts added up. With
     * processingCount 2 and finishCount 3 it still reads whatever was set, or 0.
     */
    private int allCount;
    private int pendingssignMentCount;
    /**
     * Null until setCustomList is called, and the getter returns the list itself.
     */
    private List<CustomDto> customList;
    private int orderReceivedCount;
    private int processingCount;
    private int timeOutCount;
    private int finishCount;
    private int commentCount;

    public int getPendingssignMentCount() {
        return pendingssignMentCount;
    }

    public void setPendingssignMentCount(int pendingssignMentCount) {
        this.pendingssignMentCount = pendingssignMentCount;
    }

    public List<CustomDto> getCustomList() {
        return customList;
    }

    public void setCustomList(List<CustomDto> customList) {
        this.customList = customList;
    }

    public int getOrderReceivedCount() {
        return orderReceivedCount;
    }

    public void setOrderReceivedCount(int orderReceivedCount) {
        this.orderReceivedCount = orderReceivedCount;
    }

    public int getProcessingCount() {
        return processingCount;
    }

    public void setProcessingCount(int processingCount) {
        this.processingCount = processingCount;
    }

    public int getTimeOutCount() {
        return timeOutCount;
    }

    public void setTimeOutCount(int timeOutCount) {
        this.timeOutCount = timeOutCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 获取allcount
     */
    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    /**
     * Uses public fields with no accessors, so they are read directly. customName defaults to null
     * and customCount to 0.
     */
    public static class CustomDto {
        public String customName;
        public int customCount;
    }
}
