/*
 * Holds a task code, description and point id, and passes them through Android Parcels. The parcel
 * constructor reads the three strings in the same order that writeToParcel writes them.
 */
package com.calsalia.sc.offline;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseOfflineRequestBean implements Parcelable {
    private String taskCode;
    private String taskDesc;
    private String taskPointId;

    public BaseOfflineRequestBean() {
    }

    /**
     * The read order must match writeToParcel exactly: swapping two reads would put the
     * description into taskCode and so on, because Parcel values carry no names.
     */
    protected BaseOfflineRequestBean(Parcel in) {
        taskCode = in.readString();
        taskDesc = in.readString();
        taskPointId = in.readString();
    }

    /**
     * Android finds this public static CREATOR field when it rebuilds the bean from a Parcel, and
     * newArray supplies typed arrays of a given size.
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
        // 0 means the parcel holds no file descriptors.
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

    /**
     * Returns the same CREATOR instance used by the Parcelable machinery.
     */
    public static Creator<BaseOfflineRequestBean> getCREATOR() {
        return CREATOR;
    }
}
