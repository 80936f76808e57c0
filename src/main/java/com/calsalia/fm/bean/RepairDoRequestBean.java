/*
 * Holds a repair request made of a job id, a reason id and an int dutybelong value. It is
 * parcelled as two strings followed by one int.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairDoRequestBean implements Parcelable {

    private String jobid, reasonid;
    /**
     * Defaults to 0 when never set. That 0 is written and read back like any other value, so it
     * cannot be told apart from an explicit 0.
     */
    private int dutybelong;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getReasonid() {
        return reasonid;
    }

    public void setReasonid(String reasonid) {
        this.reasonid = reasonid;
    }

    public int getDutybelong() {
        return dutybelong;
    }

    public void setDutybelong(int dutybelong) {
        this.dutybelong = dutybelong;
    }

    public RepairDoRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings go before the int, and the constructor reads them in the same order. A null
     * jobid or reasonid comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.reasonid);
        dest.writeInt(this.dutybelong);
    }

    protected RepairDoRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.reasonid = in.readString();
        this.dutybelong = in.readInt();
    }

    /**
     * OfflineJobBean-style parents rebuild this bean through this CREATOR. RepairOfflineJobBean
     * does so by class name via readParcelable.
     */
    public static final Creator<RepairDoRequestBean> CREATOR = new Creator<RepairDoRequestBean>() {
        @Override
        public RepairDoRequestBean createFromParcel(Parcel source) {
            return new RepairDoRequestBean(source);
        }

        @Override
        public RepairDoRequestBean[] newArray(int size) {
            return new RepairDoRequestBean[size];
        }
    };
}
