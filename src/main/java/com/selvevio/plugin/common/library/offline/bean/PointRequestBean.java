/*
 * Holds one patrol point completion as plain properties, plus whatever BaseOfflineRequestBean
 * adds. fastjson maps each getter and setter pair to a JSON field, so the accessor names are the
 * field names in stored files. Renaming one leaves files already on disk unreadable for that
 * field.
 */
package com.selvevio.plugin.common.library.offline.bean;

import java.util.List;

/**
 * 巡检点位完成 (body of agent/app/finishPoint), kept offline in its task until it is sent.
 */
public class PointRequestBean extends BaseOfflineRequestBean {

    private String taskId;
    private int signType;
    private String updateUserId;
    private String createUserId;
    private List<String> imgList;
    private String description;
    /**
     * Both times are longs and stay 0 until set. imgList, auxiliaryUserList and problemLabelIdList
     * stay null until set, so readers must allow null.
     */
    private long arrivalTime;
    private long finishTime;
    private List<String> auxiliaryUserList;
    private List<String> problemLabelIdList;
    private long problemCreateTime;
    private String problemTypeId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * The list is kept as given, not copied, so later changes by the caller show in the bean and
     * in whatever is saved from it.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public List<String> getAuxiliaryUserList() {
        return auxiliaryUserList;
    }

    public void setAuxiliaryUserList(List<String> auxiliaryUserList) {
        this.auxiliaryUserList = auxiliaryUserList;
    }

    public List<String> getProblemLabelIdList() {
        return problemLabelIdList;
    }

    public void setProblemLabelIdList(List<String> problemLabelIdList) {
        this.problemLabelIdList = problemLabelIdList;
    }

    public long getProblemCreateTime() {
        return problemCreateTime;
    }

    public void setProblemCreateTime(long problemCreateTime) {
        this.problemCreateTime = problemCreateTime;
    }

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }
}
