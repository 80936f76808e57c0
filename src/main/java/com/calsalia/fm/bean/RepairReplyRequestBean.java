/*
 * A stateless Parcelable. Both the write side and the read side are empty, so it can be carried in
 * a Bundle or Intent, but every copy that comes back holds no data.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairReplyRequestBean implements Parcelable {

    public RepairReplyRequestBean() {
    }

    protected RepairReplyRequestBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Builds each instance through the protected Parcel constructor. newArray returns an array of
     * the requested size with all slots null.
     */
    public static final Creator<RepairReplyRequestBean> CREATOR = new Creator<RepairReplyRequestBean>() {
        @Override
        public RepairReplyRequestBean createFromParcel(Parcel source) {
            return new RepairReplyRequestBean(source);
        }

        @Override
        public RepairReplyRequestBean[] newArray(int size) {
            return new RepairReplyRequestBean[size];
        }
    };
}
