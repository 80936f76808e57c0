/*
 * Carries the three task fields that PointQualifyRequestBean and FocusProblemRequestBean share.
 * Both subclasses call super(in) and super.writeToParcel before touching their own fields, so
 * these three strings always lead the parcel.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseOfflineRequestBean implements Parcelable {
    private String taskCode;
    private String taskDesc;
    private String taskPointId;

    public BaseOfflineRequestBean() {
    }

    /**
     * Reads taskCode, taskDesc and taskPointId in write order; subclasses depend on exactly three
     * strings being consumed here.
     */
    protected BaseOfflineRequestBean(Parcel in) {
        taskCode = in.readString();
        taskDesc = in.readString();
        taskPointId = in.readString();
    }

    /**
     * Creates plain base instances only; each subclass declares its own CREATOR that hides this
     * one, so unparceling yields the subclass type.
     */
    public static final Creator<BaseOfflineRequestBean> CREATOR = new Creator<BaseOfflineRequestBean>() {
        @Override
        public BaseOfflineRequestBean createFromParcel(Parcel in) {
            return new BaseOfflineRequestBean(in);
        }

        @Override
        public BaseOfflineRequestBean[] newArray(int size) {
            return new BaseOfflineRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskCode);
        dest.writeString(taskDesc);
        dest.writeString(taskPointId);
    }


    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskPointId() {
        return taskPointId;
    }

    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }
}
