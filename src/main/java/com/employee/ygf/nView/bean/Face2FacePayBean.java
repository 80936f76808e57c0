/*
 * A parcelable holder for three strings: an H5 page URL, a bill type and a code. Its only
 * constructor takes a Parcel and is protected, so outside its package and subclasses, instances
 * come only from CREATOR.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当面付实体类
 */
public class Face2FacePayBean implements Parcelable {
    public String h5Url;
    public String billType;
    public String onlyCode;

    /**
     * The read order must match writeToParcel: h5Url, billType, onlyCode.
     */
    protected Face2FacePayBean(Parcel in) {
        h5Url = in.readString();
        billType = in.readString();
        onlyCode = in.readString();
    }

    public static final Creator<Face2FacePayBean> CREATOR = new Creator<Face2FacePayBean>() {
        @Override
        public Face2FacePayBean createFromParcel(Parcel in) {
            return new Face2FacePayBean(in);
        }

        @Override
        public Face2FacePayBean[] newArray(int size) {
            return new Face2FacePayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(h5Url);
        dest.writeString(billType);
        dest.writeString(onlyCode);
    }
}
