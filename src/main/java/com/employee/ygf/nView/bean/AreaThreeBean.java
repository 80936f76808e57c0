/*
 * Parcelable middle node of the organization tree. It keeps its own name and ids plus a children
 * list of AreaFourBean, and it is itself the child type of AreaTwoBean.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AreaThreeBean implements Parcelable {

    public String orgnazationName;
    public String pid;
    public String id;
    public String orgId;
    public List<AreaFourBean> children;

    public AreaThreeBean() {
        super();
    }

    /**
     * children is read second because writeToParcel writes it second. Each child is rebuilt
     * through AreaFourBean.CREATOR, and a null list written by writeTypedList comes back as null.
     */
    protected AreaThreeBean(Parcel in) {
        orgnazationName = in.readString();
        children = in.createTypedArrayList(AreaFourBean.CREATOR);
        pid = in.readString();
        id = in.readString();
        orgId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgnazationName);
        // Writes the whole child list in place, before the ids, so the reader has to take it in
        // the same position.
        dest.writeTypedList(children);
        dest.writeString(pid);
        dest.writeString(id);
        dest.writeString(orgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AreaThreeBean> CREATOR = new Creator<AreaThreeBean>() {
        @Override
        public AreaThreeBean createFromParcel(Parcel in) {
            return new AreaThreeBean(in);
        }

        @Override
        public AreaThreeBean[] newArray(int size) {
            return new AreaThreeBean[size];
        }
    };

}
