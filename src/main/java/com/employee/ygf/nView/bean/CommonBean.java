/*
 * Generic response holding a message, a numeric code and the hasUnread flag, made parcelable so it
 * can travel in an Intent. The public no-argument constructor allows plain construction. The
 * protected Parcel constructor reads msg, code and hasUnread in the same order writeToParcel
 * writes them.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonBean implements Parcelable {
    public String msg;
    public int code;

    public int hasUnread; //0 无消息  1 有未读消息


    public CommonBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.code);
        dest.writeInt(this.hasUnread);
    }

    protected CommonBean(Parcel in) {
        this.msg = in.readString();
        this.code = in.readInt();
        this.hasUnread = in.readInt();
    }

    public static final Creator<CommonBean> CREATOR = new Creator<CommonBean>() {
        @Override
        public CommonBean createFromParcel(Parcel source) {
            return new CommonBean(source);
        }

        @Override
        public CommonBean[] newArray(int size) {
            return new CommonBean[size];
        }
    };
}
