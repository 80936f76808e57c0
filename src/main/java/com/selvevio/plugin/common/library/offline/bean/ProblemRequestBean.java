/*
 * Holds one quality problem as plain properties that fastjson writes into the offline task file
 * and reads back. NewQualityOfflineManageDao refuses a bean whose task code or taskItemId is
 * empty. Otherwise it appends the bean to the list under its taskItemId, so several problems of
 * one item are all kept.
 */
package com.selvevio.plugin.common.library.offline.bean;

import java.util.List;

/**
 * 品质问题记录 (body of problem/problem), kept offline in its task until it is sent.
 */
public class ProblemRequestBean extends BaseOfflineRequestBean {

    /**
     * The ids, names and planEndTime are strings and stay null until set, while scanCode and
     * locationTime stay 0.
     */
    private String organId;
    private String taskName;
    private String taskId;
    /**
     * taskItemId is the key under which the offline task files this problem. Changing it after
     * saving leaves the stored copy under the old key.
     */
    private String taskItemId;
    private String qualityItemId;
    private String problemTypeId;
    private String problemFirstTagName;
    private String memo;
    private String positionDesc;
    private String treatType;
    private String planEndTime;
    private String exeUserId;
    private String exeUserName;
    private String regionId;
    private int scanCode;
    private long locationTime;
    /**
     * problemLabelIds and attachDtos are stored as given, not copied, so the caller's later
     * changes to those lists show in the bean until it is saved.
     */
    private List<String> problemLabelIds;
    private List<AttachBean> attachDtos;

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    public String getProblemFirstTagName() {
        return problemFirstTagName;
    }

    public void setProblemFirstTagName(String problemFirstTagName) {
        this.problemFirstTagName = problemFirstTagName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getTreatType() {
        return treatType;
    }

    public void setTreatType(String treatType) {
        this.treatType = treatType;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public String getExeUserName() {
        return exeUserName;
    }

    public void setExeUserName(String exeUserName) {
        this.exeUserName = exeUserName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getScanCode() {
        return scanCode;
    }

    public void setScanCode(int scanCode) {
        this.scanCode = scanCode;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public List<String> getProblemLabelIds() {
        return problemLabelIds;
    }

    public void setProblemLabelIds(List<String> problemLabelIds) {
        this.problemLabelIds = problemLabelIds;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    /**
     * The attachments are serialized along with the bean, so whatever each AttachBean holds goes
     * into the offline file with it.
     */
    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }
}
