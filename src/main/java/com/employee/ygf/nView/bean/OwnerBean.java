/*
 * Parcelable owner entry made of six strings: name, ids, room text and telephone. The no-argument
 * constructor builds an empty one to fill in directly. CREATOR rebuilds one from a Parcel through
 * the protected constructor, which must read the strings in the same sequence writeToParcel writes
 * them.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OwnerBean implements Parcelable {

    public String ownerName;
    public String id;
    public String roomId;
    public String roomInfo;
    public String landownerIds;
    public String telephone;

    public OwnerBean() {

    }

    protected OwnerBean(Parcel in) {
        ownerName = in.readString();
        id = in.readString();
        roomId = in.readString();
        roomInfo = in.readString();
        landownerIds = in.readString();
        telephone = in.readString();
    }

    public static final Creator<OwnerBean> CREATOR = new Creator<OwnerBean>() {
        @Override
        public OwnerBean createFromParcel(Parcel in) {
            return new OwnerBean(in);
        }

        @Override
        public OwnerBean[] newArray(int size) {
            return new OwnerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ownerName);
        dest.writeString(id);
        dest.writeString(roomId);
        dest.writeString(roomInfo);
        dest.writeString(landownerIds);
        dest.writeString(telephone);
    }
}
