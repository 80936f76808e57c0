/*
 * Parcelable node of the organization tree that has no children list. AreaThreeBean keeps a list
 * of these as its children.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaFourBean implements Parcelable {

    public String orgnazationName;
    public String pid;
    public String id;
    public String orgId;

    public AreaFourBean() {
        super();
    }

    /**
     * Reads the four strings in the same order that writeToParcel writes them; any change to one
     * side must also be made to the other.
     */
    protected AreaFourBean(Parcel in) {
        orgnazationName = in.readString();
        pid = in.readString();
        id = in.readString();
        orgId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgnazationName);
        dest.writeString(pid);
        dest.writeString(id);
        dest.writeString(orgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AreaFourBean> CREATOR = new Creator<AreaFourBean>() {
        @Override
        public AreaFourBean createFromParcel(Parcel in) {
            return new AreaFourBean(in);
        }

        @Override
        public AreaFourBean[] newArray(int size) {
            return new AreaFourBean[size];
        }
    };

}
