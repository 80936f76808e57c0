/*
 * Pairs an employee's name and user ID with a workload value, all stored as strings, and makes the
 * three parcelable. The parcel reads and writes use the same field order: userName,
 * employeeWorkload, userId.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EmployeesAndWorkload implements Parcelable {

    /**
     * 员工对象和工作量对象
     */

    public String userName;
    public String employeeWorkload;
    public String userId;

    public EmployeesAndWorkload() {
    }

    /**
     * Must read in the order writeToParcel writes, or the fields get swapped.
     */
    protected EmployeesAndWorkload(Parcel in) {
        this.userName = in.readString();
        this.employeeWorkload = in.readString();
        this.userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.employeeWorkload);
        dest.writeString(this.userId);
    }

    public static final Creator<EmployeesAndWorkload> CREATOR = new Creator<EmployeesAndWorkload>() {
        @Override
        public EmployeesAndWorkload createFromParcel(Parcel source) {
            return new EmployeesAndWorkload(source);
        }

        @Override
        public EmployeesAndWorkload[] newArray(int size) {
            return new EmployeesAndWorkload[size];
        }
    };
}
