/*
 * Holds eight fields for one point entry (string identifiers, name, position, result memo and an
 * integer isQualified value) and moves them through a Parcel. writeToParcel writes the fields in a
 * fixed order, and the protected constructor, reached through CREATOR, reads them in that same
 * order. QualityStandardBean uses this CREATOR to rebuild its list of points.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskPointsBean implements Parcelable {
    private String code;
    private int isQualified;
    private String name;
    private String position;
    private String qualityItemId;
    private String resultMemo;
    private String taskId;
    private String taskPointId;

    public TaskPointsBean() {
    }

    /**
     * Reads one string, one int and then six more strings, in write order. Because most fields are
     * strings, misordering two string reads would not fail; it would silently put values into the
     * wrong fields.
     */
    protected TaskPointsBean(Parcel in) {
        code = in.readString();
        // isQualified is carried as a plain int with no range check, so any value set before
        // writing comes back unchanged.
        isQualified = in.readInt();
        name = in.readString();
        position = in.readString();
        qualityItemId = in.readString();
        resultMemo = in.readString();
        taskId = in.readString();
        taskPointId = in.readString();
    }

    /**
     * Android finds this field by name when it rebuilds points, including inside
     * QualityStandardBean's typed list.
     */
    public static final Creator<TaskPointsBean> CREATOR = new Creator<TaskPointsBean>() {
        @Override
        public TaskPointsBean createFromParcel(Parcel in) {
            return new TaskPointsBean(in);
        }

        @Override
        public TaskPointsBean[] newArray(int size) {
            return new TaskPointsBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsQualified() {
        return isQualified;
    }

    public void setIsQualified(int isQualified) {
        this.isQualified = isQualified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskPointId() {
        return taskPointId;
    }

    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }

    @Override
    public int describeContents() {
        // Returns zero because only strings and one int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(isQualified);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeString(qualityItemId);
        dest.writeString(resultMemo);
        dest.writeString(taskId);
        dest.writeString(taskPointId);
    }
}
