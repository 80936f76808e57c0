/*
 * A field-free Parcelable, so it can be handed between Android components but carries nothing.
 * Writing it puts no bytes in the Parcel, and reading it consumes none, so every unparcelled copy
 * is an empty new object.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmNewJobOverPlanRequestBean implements Parcelable {

    public FmNewJobOverPlanRequestBean() {
    }

    protected FmNewJobOverPlanRequestBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Each instance is built through the Parcel constructor, which reads nothing. The array
     * factory returns an array of the given size filled with nulls.
     */
    public static final Creator<FmNewJobOverPlanRequestBean> CREATOR = new Creator<FmNewJobOverPlanRequestBean>() {
        @Override
        public FmNewJobOverPlanRequestBean createFromParcel(Parcel source) {
            return new FmNewJobOverPlanRequestBean(source);
        }

        @Override
        public FmNewJobOverPlanRequestBean[] newArray(int size) {
            return new FmNewJobOverPlanRequestBean[size];
        }
    };
}
