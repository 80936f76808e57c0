/*
 * Picture entry that holds a path and a flag marking it as the add item. It can be passed as
 * Serializable or through a Parcel.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddPicBean implements Serializable,Parcelable {

    public String picPath;
    public boolean isAdd;

    public AddPicBean() {
        super();
    }

    public AddPicBean(String picPath) {
        this.picPath = picPath;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. The flag comes back as
     * true for any nonzero byte.
     */
    protected AddPicBean(Parcel in) {
        picPath = in.readString();
        isAdd = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picPath);
        dest.writeByte((byte) (isAdd ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddPicBean> CREATOR = new Creator<AddPicBean>() {
        @Override
        public AddPicBean createFromParcel(Parcel in) {
            return new AddPicBean(in);
        }

        @Override
        public AddPicBean[] newArray(int size) {
            return new AddPicBean[size];
        }
    };

    /**
     * Sets the flag and returns this, so it can be chained onto construction, as in new
     * AddPicBean().setAdd().
     */
    public AddPicBean setAdd() {
        isAdd = true;
        return this;
    }

}
