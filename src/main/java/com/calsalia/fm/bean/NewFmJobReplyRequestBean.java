/*
 * Holds one reply record: a job id, a location time string and a list of AccessBean entries. It
 * flattens that record into an Android Parcel and rebuilds it from one. This lets the record pass
 * between components or sit inside larger offline-job parcels, such as the reply list of
 * NewFmOfflineJobBean.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class NewFmJobReplyRequestBean implements Parcelable {
    private String jobid;
    private String locationtime;
    private List<AccessBean> backcall;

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

    public NewFmJobReplyRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence, and the Parcel constructor reads them back in the
     * same sequence. A Parcel stores no field names, so reordering only one side shifts every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.locationtime);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, so backcall may be null after a round trip.
        dest.writeTypedList(this.backcall);
    }

    protected NewFmJobReplyRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.locationtime = in.readString();
        this.backcall = in.createTypedArrayList(AccessBean.CREATOR);
    }

    public static final Creator<NewFmJobReplyRequestBean> CREATOR = new Creator<NewFmJobReplyRequestBean>() {
        @Override
        public NewFmJobReplyRequestBean createFromParcel(Parcel source) {
            return new NewFmJobReplyRequestBean(source);
        }

        @Override
        public NewFmJobReplyRequestBean[] newArray(int size) {
            return new NewFmJobReplyRequestBean[size];
        }
    };
}
