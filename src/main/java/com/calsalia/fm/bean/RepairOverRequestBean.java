/*
 * A Parcelable with no fields. Its writeToParcel writes nothing and its Parcel constructor reads
 * nothing, so a parcel round trip always returns a new empty instance.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairOverRequestBean implements Parcelable {

    public RepairOverRequestBean() {
    }

    /**
     * Reads no bytes, matching the empty writeToParcel. Any future field needs a write and a read
     * in the same position.
     */
    protected RepairOverRequestBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RepairOverRequestBean> CREATOR = new Creator<RepairOverRequestBean>() {
        @Override
        public RepairOverRequestBean createFromParcel(Parcel source) {
            return new RepairOverRequestBean(source);
        }

        @Override
        public RepairOverRequestBean[] newArray(int size) {
            return new RepairOverRequestBean[size];
        }
    };
}
