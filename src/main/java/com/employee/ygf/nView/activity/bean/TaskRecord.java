/*
 * One operation record of a task, carried inside TaskDetail's parcel through CREATOR. The Parcel
 * constructor reads index, name, time and content in the same order writeToParcel writes them.
 */
package com.employee.ygf.nView.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskRecord implements Parcelable {

    /**
     * Position in the record list, assigned by TaskDetail.getTaskRecord and kept across
     * parcelling.
     */
    public int index;
    /**
     * 操作人的姓名
     */
    public String operationUserName;
    /**
     * 操作时间
     */
    public String createTime;
    /**
     * 额外内容信息
     */
    public String content;


    public TaskRecord() {

    }

    /**
     * The read order must match writeToParcel, since a Parcel has no field names.
     */
    protected TaskRecord(Parcel in) {
        index = in.readInt();
        operationUserName = in.readString();
        createTime = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(operationUserName);
        dest.writeString(createTime);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskRecord> CREATOR = new Creator<TaskRecord>() {
        @Override
        public TaskRecord createFromParcel(Parcel in) {
            return new TaskRecord(in);
        }

        @Override
        public TaskRecord[] newArray(int size) {
            return new TaskRecord[size];
        }
    };
}
