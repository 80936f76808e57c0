/*
 * Pairs a msg string with a code string and passes them as a Parcelable, written and read in the
 * order msg then code.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MsgToDetial implements Parcelable {
    public String msg;
    public String code;

    public MsgToDetial() {
    }

    /**
     * Returns "" instead of null or empty text, so callers can use String methods on the result
     * without a null check; getMsg does the same for msg.
     */
    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public String getMsg() {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    protected MsgToDetial(Parcel in) {
        msg = in.readString();
        code = in.readString();
    }

    public static final Creator<MsgToDetial> CREATOR = new Creator<MsgToDetial>() {
        @Override
        public MsgToDetial createFromParcel(Parcel in) {
            return new MsgToDetial(in);
        }

        @Override
        public MsgToDetial[] newArray(int size) {
            return new MsgToDetial[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(code);
    }
}
