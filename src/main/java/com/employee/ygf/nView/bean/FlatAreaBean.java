/*
 * Holds one selection across four levels of an area hierarchy, named zgs, dq, pq and xm, with a
 * name, pid, id, orgId and codeIdentification for each level. It also carries UI state: a click
 * flag, a search prefix and an edit flag. Instances pass between Android components as
 * Parcelables. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Parcel values carry no field names,
 * so any added field must be written and read at the same position in both methods.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlatAreaBean implements Parcelable {
    public String areaName_zgs;
    public String areapid_zgs;
    public String areaid_zgs;
    public String areaorgId_zgs;
    public String codeIdentification_zgs;
    public String areaName_dq;
    public String areapid_dq;
    public String areaid_dq;
    public String areaorgId_dq;
    public String codeIdentification_dq;
    public String areaName_pq;
    public String areapid_pq;
    public String areaid_pq;
    public String areaorgId_pq;
    public String codeIdentification_pq;
    public String areaName_xm;
    public String areapid_xm;
    public String areaid_xm;
    public String areaorgId_xm;
    public String codeIdentification_xm;
    public boolean isClick;//点击的位置
    public String searchName;//搜索框前缀项目名称
    public boolean isEditAction;
    public FlatAreaBean() {
    }

    /**
     * Arguments come in five per level, in the order zgs, dq, pq, xm. isClick, searchName and
     * isEditAction keep their defaults (false, null, false) until they are set separately.
     */
    public FlatAreaBean(String areaName_zgs, String areapid_zgs, String areaid_zgs, String areaorgId_zgs, String codeIdentification_zgs, String areaName_dq,
                        String areapid_dq, String areaid_dq, String areaorgId_dq, String codeIdentification_dq, String areaName_pq,
                        String areapid_pq, String areaid_pq, String areaorgId_pq, String codeIdentification_pq, String areaName_xm,
                        String areapid_xm, String areaid_xm, String areaorgId_xm, String codeIdentification_xm) {
        this.areaName_zgs = areaName_zgs;
        this.areapid_zgs = areapid_zgs;
        this.areaid_zgs = areaid_zgs;
        this.areaorgId_zgs = areaorgId_zgs;
        this.areaName_dq = areaName_dq;
        this.areapid_dq = areapid_dq;
        this.areaid_dq = areaid_dq;
        this.areaorgId_dq = areaorgId_dq;
        this.areaName_pq = areaName_pq;
        this.areapid_pq = areapid_pq;
        this.areaid_pq = areaid_pq;
        this.areaorgId_pq = areaorgId_pq;
        this.areaName_xm = areaName_xm;
        this.areapid_xm = areapid_xm;
        this.areaid_xm = areaid_xm;
        this.areaorgId_xm = areaorgId_xm;
        this.codeIdentification_zgs = codeIdentification_zgs;
        this.codeIdentification_dq = codeIdentification_dq;
        this.codeIdentification_pq = codeIdentification_pq;
        this.codeIdentification_xm = codeIdentification_xm;
    }


    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }


    /**
     * Reads 16 strings first: name, pid, id and orgId for each of the four levels. Then it reads
     * isClick as one byte, then searchName, then the four codeIdentification strings. This mirrors
     * writeToParcel exactly, and a single mismatch would shift every later value into the wrong
     * field.
     */
    protected FlatAreaBean(Parcel in) {
        areaName_zgs = in.readString();
        areapid_zgs = in.readString();
        areaid_zgs = in.readString();
        areaorgId_zgs = in.readString();
        areaName_dq = in.readString();
        areapid_dq = in.readString();
        areaid_dq = in.readString();
        areaorgId_dq = in.readString();
        areaName_pq = in.readString();
        areapid_pq = in.readString();
        areaid_pq = in.readString();
        areaorgId_pq = in.readString();
        areaName_xm = in.readString();
        areapid_xm = in.readString();
        areaid_xm = in.readString();
        areaorgId_xm = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        isClick = in.readByte() != 0;
        searchName = in.readString();
        codeIdentification_zgs = in.readString();
        codeIdentification_dq = in.readString();
        codeIdentification_pq = in.readString();
        codeIdentification_xm = in.readString();
    }

    /**
     * Android finds this public static final field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<FlatAreaBean> CREATOR = new Creator<FlatAreaBean>() {
        @Override
        public FlatAreaBean createFromParcel(Parcel in) {
            return new FlatAreaBean(in);
        }

        @Override
        public FlatAreaBean[] newArray(int size) {
            return new FlatAreaBean[size];
        }
    };

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaName_zgs);
        dest.writeString(areapid_zgs);
        dest.writeString(areaid_zgs);
        dest.writeString(areaorgId_zgs);
        dest.writeString(areaName_dq);
        dest.writeString(areapid_dq);
        dest.writeString(areaid_dq);
        dest.writeString(areaorgId_dq);
        dest.writeString(areaName_pq);
        dest.writeString(areapid_pq);
        dest.writeString(areaid_pq);
        dest.writeString(areaorgId_pq);
        dest.writeString(areaName_xm);
        dest.writeString(areapid_xm);
        dest.writeString(areaid_xm);
        dest.writeString(areaorgId_xm);
        dest.writeByte((byte) (isClick ? 1 : 0));
        dest.writeString(searchName);
        // The codeIdentification values go last, after searchName, rather than grouped with their
        // levels as in the constructor, so that they match the read order.
        dest.writeString(codeIdentification_zgs);
        dest.writeString(codeIdentification_dq);
        dest.writeString(codeIdentification_pq);
        dest.writeString(codeIdentification_xm);
    }

    /**
     * Despite its name, this is a setter for the isEditAction field and returns nothing.
     */
    public void isEditAction(boolean b) {
        isEditAction = b;
    }
}
