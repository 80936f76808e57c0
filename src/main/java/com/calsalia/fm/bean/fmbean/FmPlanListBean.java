/*
 * Holds one page of plan results: several per-status counts, a message and a toast text, a flat
 * list of PlanAndInstructorDto entries, and a PlanInstructorMap that splits entries into three
 * lists. The accessors only store and return fields, with no checks or derived values. No count is
 * tied to the size of either list, and a list that was never set stays null.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmPlanListBean {
    /**
     * totalCount is a long while the other counts are int, and nothing here keeps it equal to
     * allCount or to any list size.
     */
    private long totalCount;
    private int allCount;
    private int waitAssignCount;
    private int receivedCount;
    private int processingCount;
    /**
     * finishedCount and evaluateCount have no matching list in PlanInstructorMap, which holds only
     * the waiting_assign, received and processing groups.
     */
    private int finishedCount;
    private int evaluateCount;
    /**
     * message and toast are two independent strings; no code here chooses between them.
     */
    private String message;
    private String toast;
    /**
     * The flat list uses the same PlanAndInstructorDto type that fills each list of
     * PlanInstructorMap.
     */
    private List<PlanAndInstructorDto> planAndInstructorVoList;
    private PlanInstructorMap planAndInstructorOfflineVoMap;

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

    public List<PlanAndInstructorDto> getPlanAndInstructorVoList() {
        return planAndInstructorVoList;
    }

    public void setPlanAndInstructorVoList(List<PlanAndInstructorDto> planAndInstructorVoList) {
        this.planAndInstructorVoList = planAndInstructorVoList;
    }

    public PlanInstructorMap getPlanAndInstructorOfflineVoMap() {
        return planAndInstructorOfflineVoMap;
    }

    public void setPlanAndInstructorOfflineVoMap(PlanInstructorMap planAndInstructorOfflineVoMap) {
        this.planAndInstructorOfflineVoMap = planAndInstructorOfflineVoMap;
    }

    /**
     * Groups entries into three lists. Nothing here fills them from the flat list or checks that
     * an entry appears in only one of them.
     */
    public static class PlanInstructorMap {
        /**
         * The underscore in waiting_assign carries into getWaiting_assign and setWaiting_assign,
         * so the bean property is named waiting_assign exactly as written.
         */
        private List<PlanAndInstructorDto> waiting_assign;
        private List<PlanAndInstructorDto> received;
        private List<PlanAndInstructorDto> processing;

        public List<PlanAndInstructorDto> getWaiting_assign() {
            return waiting_assign;
        }

        public void setWaiting_assign(List<PlanAndInstructorDto> waiting_assign) {
            this.waiting_assign = waiting_assign;
        }

        public List<PlanAndInstructorDto> getReceived() {
            return received;
        }

        public void setReceived(List<PlanAndInstructorDto> received) {
            this.received = received;
        }

        public List<PlanAndInstructorDto> getProcessing() {
            return processing;
        }

        public void setProcessing(List<PlanAndInstructorDto> processing) {
            this.processing = processing;
        }
    }
}
