/*
 * Collects the fields for reporting an engineering problem and makes them Parcelable: task, item
 * and point IDs, problem type, memo, position, dispatch type, start time, executor, region, label
 * IDs and image IDs. The Parcel constructor and writeToParcel handle the twelve strings and two
 * string lists in the same sequence. CREATOR, plus the static getCREATOR accessor, exposes the
 * unparceling entry point. Getters and setters store values without checks.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @功能:添加工程问题实体类
 */
public class ProblemRequestBean implements Parcelable {

    private String taskId;//任务ID
    private String taskItemId;//巡检项ID
    private String qualityItemId;//质检项的ID
    private String taskPointId;//巡检点的ID
    private String problemTypeId;//问题类型ID
    private String memo;//问题备注
    private String positionDesc;//位置描述
    /**
     * Stored as text; nothing here rejects values other than the two listed.
     */
    private String treatType;// 下发工单类型1代表直接下发，2代表专业下发
    private String planStartTime;
    private String exeUserId;
    private String exeUserName;//责任人
    private String regionId;//问题所属区域
    /**
     * Any List can be set, but after a parcel round trip this comes back as an ArrayList built by
     * createStringArrayList. A null list stays null. The same holds for images.
     */
    private List<String> problemLabelIds;//问题标签ID列表
    private List<String> images;//图片ID列表

    public ProblemRequestBean() {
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

    public String getTaskPointId() {
        return taskPointId;
    }

    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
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

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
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

    public List<String> getProblemLabelIds() {
        return problemLabelIds;
    }

    public void setProblemLabelIds(List<String> problemLabelIds) {
        this.problemLabelIds = problemLabelIds;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Returns the same static CREATOR instance declared below; the field is initialized when the
     * class loads, so this never returns null.
     */
    public static Creator<ProblemRequestBean> getCREATOR() {
        return CREATOR;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Reads in exactly the sequence writeToParcel writes: twelve strings, then the label list and
     * then the image list. Swapping the two list reads would put label IDs into images and image
     * IDs into problemLabelIds without any error.
     */
    protected ProblemRequestBean(Parcel in) {
        taskId = in.readString();
        taskItemId = in.readString();
        qualityItemId = in.readString();
        taskPointId = in.readString();
        problemTypeId = in.readString();
        memo = in.readString();
        positionDesc = in.readString();
        treatType = in.readString();
        planStartTime = in.readString();
        exeUserId = in.readString();
        exeUserName = in.readString();
        regionId = in.readString();
        problemLabelIds = in.createStringArrayList();
        images = in.createStringArrayList();
    }

    /**
     * The framework calls createFromParcel to rebuild a bean through the Parcel constructor;
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<ProblemRequestBean> CREATOR = new Creator<ProblemRequestBean>() {
        @Override
        public ProblemRequestBean createFromParcel(Parcel in) {
            return new ProblemRequestBean(in);
        }

        @Override
        public ProblemRequestBean[] newArray(int size) {
            return new ProblemRequestBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(taskItemId);
        dest.writeString(qualityItemId);
        dest.writeString(taskPointId);
        dest.writeString(problemTypeId);
        dest.writeString(memo);
        dest.writeString(positionDesc);
        dest.writeString(treatType);
        dest.writeString(planStartTime);
        dest.writeString(exeUserId);
        dest.writeString(exeUserName);
        dest.writeString(regionId);
        dest.writeStringList(problemLabelIds);
        dest.writeStringList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
