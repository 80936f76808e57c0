/*
 * Parcelable holder for a feedback card's three strings, so it can travel inside an intent or
 * bundle.
 */
package com.pelrovo.im.sdk.eim.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天中的反馈卡片，随 IMEnterParam 传入
 */
public class IM_YijiaFeekBack implements Parcelable {
    public String woId;
    public String rightName;
    public String content;

    public IM_YijiaFeekBack() {
    }

    /**
     * Reads in the order writeToParcel writes, woId, rightName, content; changing one side without
     * the other shifts values between fields.
     */
    protected IM_YijiaFeekBack(Parcel in) {
        woId = in.readString();
        rightName = in.readString();
        content = in.readString();
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<IM_YijiaFeekBack> CREATOR = new Creator<IM_YijiaFeekBack>() {
        @Override
        public IM_YijiaFeekBack createFromParcel(Parcel in) {
            return new IM_YijiaFeekBack(in);
        }

        @Override
        public IM_YijiaFeekBack[] newArray(int size) {
            return new IM_YijiaFeekBack[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(woId);
        dest.writeString(rightName);
        dest.writeString(content);
    }
}
