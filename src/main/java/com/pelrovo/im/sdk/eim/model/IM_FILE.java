/*
 * Parcelable wrapper for a single file path string.
 */
package com.pelrovo.im.sdk.eim.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IM_FILE implements Parcelable {

    public String filePath;


    /**
     * This protected constructor is the only one, so instances come from CREATOR, this package or
     * subclasses. It reads the one string that writeToParcel writes.
     */
    protected IM_FILE(Parcel in) {
        filePath = in.readString();

    }

    public static final Creator<IM_FILE> CREATOR = new Creator<IM_FILE>() {
        @Override
        public IM_FILE createFromParcel(Parcel in) {
            return new IM_FILE(in);
        }

        @Override
        public IM_FILE[] newArray(int size) {
            return new IM_FILE[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);

    }
}
