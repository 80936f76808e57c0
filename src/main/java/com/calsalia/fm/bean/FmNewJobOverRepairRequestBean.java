/*
 * A Parcelable with no state. writeToParcel adds nothing to the Parcel and the Parcel constructor
 * reads nothing, so the object can be passed through a Bundle while still carrying no data.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmNewJobOverRepairRequestBean implements Parcelable {

    public FmNewJobOverRepairRequestBean() {
    }

    /**
     * Takes the Parcel but consumes no bytes. Any field added later needs a read here in the same
     * order as its write in writeToParcel.
     */
    protected FmNewJobOverRepairRequestBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FmNewJobOverRepairRequestBean> CREATOR = new Creator<FmNewJobOverRepairRequestBean>() {
        @Override
        public FmNewJobOverRepairRequestBean createFromParcel(Parcel source) {
            return new FmNewJobOverRepairRequestBean(source);
        }

        @Override
        public FmNewJobOverRepairRequestBean[] newArray(int size) {
            return new FmNewJobOverRepairRequestBean[size];
        }
    };
}
