/*
 * Holds five separate integer counts, each starting at 0, behind plain getters and setters.
 * Nothing here ties allCount to the other four counts or checks that any count is non-negative.
 */
package com.calsalia.quality.newquality.bean;

public class TaskStatusCountBean {
    /**
     * The setters accept any int, including negative values, and store it unchanged.
     */
    private int allCount;

    private int createCount;

    private int finishCount;

    private int handleCount;

    private int unHandlerCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getCreateCount() {
        return createCount;
    }

    public void setCreateCount(int createCount) {
        this.createCount = createCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getHandleCount() {
        return handleCount;
    }

    public void setHandleCount(int handleCount) {
        this.handleCount = handleCount;
    }

    public int getUnHandlerCount() {
        return unHandlerCount;
    }

    public void setUnHandlerCount(int unHandlerCount) {
        this.unHandlerCount = unHandlerCount;
    }
}
