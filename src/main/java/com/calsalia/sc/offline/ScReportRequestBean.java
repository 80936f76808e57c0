/*
 * Holds one offline problem report and carries it across Android Parcel boundaries.
 * ScOfflineManageUpload copies its fields into the problem-submit request and swaps imgList for
 * uploaded URLs.
 */
package com.calsalia.sc.offline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScReportRequestBean extends BaseOfflineRequestBean implements Parcelable {

    private String taskId;
    private String createUserId;
    /**
     * Holds either local image paths or uploaded URLs. The uploader treats the list as uploaded
     * when its first entry contains "http".
     */
    private List<String> imgList;
    private List<String> problemLabelIdList;
    private String taskPointId;
    private long problemCreateTime;
    private String problemTypeId;
    private String description;
    private List<String> auxiliaryUserList;


    /**
     * Reads the base class fields first, then these fields in exactly the order writeToParcel
     * writes them, so adding or moving a field needs the same change in both places.
     * createStringArrayList gives null where a null list was written.
     */
    protected ScReportRequestBean(Parcel in) {
        super(in);
        taskId = in.readString();
        createUserId = in.readString();
        imgList = in.createStringArrayList();
        problemLabelIdList = in.createStringArrayList();
        taskPointId = in.readString();
        problemCreateTime = in.readLong();
        problemTypeId = in.readString();
        description = in.readString();
        auxiliaryUserList = in.createStringArrayList();
    }

    /**
     * Parcel uses this to rebuild reports; newArray returns a typed array of nulls of the given
     * size.
     */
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

    /**
     * Empty constructor for building a report field by field; the parcel path uses the protected
     * constructor instead.
     */
    public ScReportRequestBean() {

    }


    /**
     * Returns zero because the report holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. Lists go through writeStringList, which also
     * writes null lists.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(taskId);
        parcel.writeString(createUserId);
        parcel.writeStringList(imgList);
        parcel.writeStringList(problemLabelIdList);
        parcel.writeString(taskPointId);
        parcel.writeLong(problemCreateTime);
        parcel.writeString(problemTypeId);
        parcel.writeString(description);
        parcel.writeStringList(auxiliaryUserList);
    }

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

    /**
     * Stores the given list itself. The uploader passes the same URL list it gives to
     * ScOfflineDao.updateOfflineBean.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getProblemLabelIdList() {
        return problemLabelIdList;
    }

    public void setProblemLabelIdList(List<String> problemLabelIdList) {
        this.problemLabelIdList = problemLabelIdList;
    }

    /**
     * Overrides the base class accessor, so code holding a BaseOfflineRequestBean reads this
     * field.
     */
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
