/*
 * Parcelable entry with a type name, two int values and a selection flag, built either with all
 * four values or from a Parcel.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddTypeBean implements Parcelable {

    public String typeName;
    public int typeSrcNX;
    public int typeSrcHX;
    public boolean select;

    public AddTypeBean(String typeName, int typeSrcNX, int typeSrcHX, boolean select) {
        this.typeName = typeName;
        this.typeSrcNX = typeSrcNX;
        this.typeSrcHX = typeSrcHX;
        this.select = select;
    }

    /**
     * Must read in the same order that writeToParcel writes: string, int, int, then a byte.
     * Swapping the two ints would give no error but would exchange their values.
     */
    protected AddTypeBean(Parcel in) {
        typeName = in.readString();
        typeSrcNX = in.readInt();
        typeSrcHX = in.readInt();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeInt(typeSrcNX);
        dest.writeInt(typeSrcHX);
        // The boolean is sent as byte 1 or 0 and read back as true when the byte is not zero.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddTypeBean> CREATOR = new Creator<AddTypeBean>() {
        @Override
        public AddTypeBean createFromParcel(Parcel in) {
            return new AddTypeBean(in);
        }

        @Override
        public AddTypeBean[] newArray(int size) {
            return new AddTypeBean[size];
        }
    };

}
