/*
 * Parcelable top node of the organization tree. Its children are AreaThreeBean nodes, which in
 * turn hold AreaFourBean nodes, so a single parcel carries the whole subtree. It also carries an
 * isClick flag.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AreaTwoBean implements Parcelable {

    public String orgnazationName;
    public String pid;
    public boolean isClick;
    public String id;
    public String orgId;
    public List<AreaThreeBean> children;

    public AreaTwoBean() {
        super();
    }

    /**
     * Order here matches writeToParcel: name, children, the three ids, then isClick as a byte. The
     * children are rebuilt through AreaThreeBean.CREATOR, which in turn rebuilds its own children.
     */
    protected AreaTwoBean(Parcel in) {
        orgnazationName = in.readString();
        children = in.createTypedArrayList(AreaThreeBean.CREATOR);
        pid = in.readString();
        id = in.readString();
        orgId = in.readString();
        isClick = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgnazationName);
        dest.writeTypedList(children);
        dest.writeString(pid);
        dest.writeString(id);
        dest.writeString(orgId);
        dest.writeByte((byte) (isClick ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AreaTwoBean> CREATOR = new Creator<AreaTwoBean>() {
        @Override
        public AreaTwoBean createFromParcel(Parcel in) {
            return new AreaTwoBean(in);
        }

        @Override
        public AreaTwoBean[] newArray(int size) {
            return new AreaTwoBean[size];
        }
    };
}
