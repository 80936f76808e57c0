/*
 * Carries a job id, a location time kept as a string and a list of AccessBean entries, parcelled
 * in that order.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class EvJobReplyRequestBean implements Parcelable {

    private String jobid;

    private String locationtime;

    /**
     * Parcelled as a typed list through AccessBean.CREATOR; a null list is written as count -1 and
     * read back as null.
     */
    private List<AccessBean> backcall;

    public EvJobReplyRequestBean() {
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getLocationtime() {
        return locationtime;
    }

    public void setLocationtime(String locationtime) {
        this.locationtime = locationtime;
    }

    public List<AccessBean> getBackcall() {
        return backcall;
    }

    public void setBackcall(List<AccessBean> backcall) {
        this.backcall = backcall;
    }

    /**
     * Reads jobid, locationtime, then backcall, in the same order writeToParcel writes them.
     */
    protected EvJobReplyRequestBean(Parcel in) {
        jobid = in.readString();
        locationtime = in.readString();
        backcall = in.createTypedArrayList(AccessBean.CREATOR);
    }

    public static final Creator<EvJobReplyRequestBean> CREATOR = new Creator<EvJobReplyRequestBean>() {
        @Override
        public EvJobReplyRequestBean createFromParcel(Parcel in) {
            return new EvJobReplyRequestBean(in);
        }

        @Override
        public EvJobReplyRequestBean[] newArray(int size) {
            return new EvJobReplyRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobid);
        dest.writeString(locationtime);
        dest.writeTypedList(backcall);
    }
}
