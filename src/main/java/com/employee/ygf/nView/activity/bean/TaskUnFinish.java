/*
 * One user entry of TaskDetail's unfinished list, carried inside its parcel through CREATOR.
 * TaskDetail uses isHouseOwner to split these entries into one main entry and the rest.
 */
package com.employee.ygf.nView.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.employee.ygf.nModle.projectUtils.StringUtils;

public class TaskUnFinish implements Parcelable {

    /**
     * isOwner : 0
     * userId : 1
     * userName : 业务员001
     * headAddress : http://avatar.example/
     */

    public String isOwner;
    public String userId;
    public String userName;
    public String headAddress;
    public TaskUnFinish() {

    }

    /**
     * Reads the four strings in the order writeToParcel writes them; changing one side means
     * changing the other.
     */
    protected TaskUnFinish(Parcel in) {
        isOwner = in.readString();
        userId = in.readString();
        userName = in.readString();
        headAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isOwner);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(headAddress);
    }

    /**
     * True only when isOwner is "1"; getMainFinish and getSecondFinish both rely on this test.
     */
    public boolean isHouseOwner() {
        return StringUtils.isEquals(isOwner, "1");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskUnFinish> CREATOR = new Creator<TaskUnFinish>() {
        @Override
        public TaskUnFinish createFromParcel(Parcel in) {
            return new TaskUnFinish(in);
        }

        @Override
        public TaskUnFinish[] newArray(int size) {
            return new TaskUnFinish[size];
        }
    };
}
