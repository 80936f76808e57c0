/*
 * A Parcelable carrying no fields. Its write and read sides are both empty, so parcelling and
 * unparcelling it always gives a fresh instance with nothing in it.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmNewJobSetDoRequestBean implements Parcelable {

    public FmNewJobSetDoRequestBean() {
    }

    protected FmNewJobSetDoRequestBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Delegates to the protected Parcel constructor. newArray only allocates the array and leaves
     * every slot null.
     */
    public static final Creator<FmNewJobSetDoRequestBean> CREATOR = new Creator<FmNewJobSetDoRequestBean>() {
        @Override
        public FmNewJobSetDoRequestBean createFromParcel(Parcel source) {
            return new FmNewJobSetDoRequestBean(source);
        }

        @Override
        public FmNewJobSetDoRequestBean[] newArray(int size) {
            return new FmNewJobSetDoRequestBean[size];
        }
    };
}
