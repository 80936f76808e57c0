/*
 * Holds the fields of a problem report raised against a task point and carries them across Android
 * Parcel boundaries, on top of the fields that BaseOfflineRequestBean parcels itself. The Parcel
 * constructor is reached through CREATOR. It reads values back in the same order that
 * writeToParcel writes them, with the superclass part first in both. The getters and setters then
 * give plain access to the fields, and the task point id accessors override the superclass ones.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScReportRequestBean extends BaseOfflineRequestBean implements Parcelable {

    private String taskId;//父id
    private String createUserId;//创建人id
    private List<String> imgList;//描述照片
    private List<String> problemLabelIdList;//问题标签id列表
    private String taskPointId;
    /**
     * A primitive long, so an unset creation time stays 0 and is parcelled as 0. There is no
     * separate "missing" state as there would be with a boxed Long.
     */
    private long problemCreateTime;//问题创建日期
    private String problemTypeId;//问题类型id
    private String description;//问题描述
    private List<String> auxiliaryUserList;//参与人id集合

    public ScReportRequestBean() {
    }

    /**
     * Each field must be read in the same sequence and with the same type as writeToParcel writes
     * it. Moving, adding or removing a field on only one side shifts every later read and
     * scrambles the rest of the object. super(in) runs first because the superclass part is
     * written first.
     */
    protected ScReportRequestBean(Parcel in) {
        super(in);
        taskId = in.readString();
        createUserId = in.readString();
        // createStringArrayList returns a new ArrayList, or null when writeStringList was given a
        // null list, so a null list comes back as null rather than empty.
        imgList = in.createStringArrayList();
        problemLabelIdList = in.createStringArrayList();
        taskPointId = in.readString();
        problemCreateTime = in.readLong();
        problemTypeId = in.readString();
        description = in.readString();
        auxiliaryUserList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(taskId);
        dest.writeString(createUserId);
        dest.writeStringList(imgList);
        dest.writeStringList(problemLabelIdList);
        dest.writeString(taskPointId);
        dest.writeLong(problemCreateTime);
        dest.writeString(problemTypeId);
        dest.writeString(description);
        dest.writeStringList(auxiliaryUserList);
    }

    @Override
    public int describeContents() {
        // Zero because none of the written values are file descriptors.
        return 0;
    }

    public static final Creator<ScReportRequestBean> CREATOR = new Creator<ScReportRequestBean>() {
        @Override
        public ScReportRequestBean createFromParcel(Parcel in) {
            return new ScReportRequestBean(in);
        }

        @Override
        public ScReportRequestBean[] newArray(int size) {
            return new ScReportRequestBean[size];
        }
    };

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getProblemLabelIdList() {
        return problemLabelIdList;
    }

    public void setProblemLabelIdList(List<String> problemLabelIdList) {
        this.problemLabelIdList = problemLabelIdList;
    }

    @Override
    public String getTaskPointId() {
        return taskPointId;
    }

    @Override
    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getAuxiliaryUserList() {
        return auxiliaryUserList;
    }

    public void setAuxiliaryUserList(List<String> auxiliaryUserList) {
        this.auxiliaryUserList = auxiliaryUserList;
    }
}
