/*
 * A Parcelable with no fields, so it can travel in an Intent or Bundle but carries no data.
 * writeToParcel writes nothing and the Parcel constructor reads nothing, so a round trip always
 * yields a new empty instance.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmJobOverRequestBean implements Parcelable {

    public FmJobOverRequestBean() {
    }

    /**
     * Must read exactly what writeToParcel writes. Adding a field means adding matching write and
     * read calls in the same order.
     */
    protected FmJobOverRequestBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FmJobOverRequestBean> CREATOR = new Creator<FmJobOverRequestBean>() {
        @Override
        public FmJobOverRequestBean createFromParcel(Parcel source) {
            return new FmJobOverRequestBean(source);
        }

        @Override
        public FmJobOverRequestBean[] newArray(int size) {
            return new FmJobOverRequestBean[size];
        }
    };
}
