/*
 * Carries a region and a group, each as an id and a name, plus an int type and a firstEntry flag,
 * and makes them Parcelable for passing between Android components. writeToParcel and the Parcel
 * constructor must stay in step: four strings, then the int, then the flag as a byte. A Parcel is
 * read back by position, not by name.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmProjectGroupBean implements Parcelable {
    private String regionId;
    private String regionName;
    private String groupId;
    private String groupName;
    /**
     * An int with no range check; this class gives its values no meaning. It defaults to 0 when
     * not set.
     */
    private int type;
    /**
     * Defaults to false after the no-arg constructor.
     */
    private boolean firstEntry;

    public FmProjectGroupBean() {
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFirstEntry() {
        return firstEntry;
    }

    public void setFirstEntry(boolean firstEntry) {
        this.firstEntry = firstEntry;
    }

    /**
     * Reads in write order: regionId, regionName, groupId, groupName, type, firstEntry. Swapping
     * two readString calls would not throw but would silently swap the values.
     */
    protected FmProjectGroupBean(Parcel in) {
        this.regionId = in.readString();
        this.regionName = in.readString();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.type = in.readInt();
        // Any non-zero byte reads as true. writeToParcel writes 1 for true, so true becomes 1 and
        // comes back as true.
        this.firstEntry = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.regionId);
        dest.writeString(this.regionName);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.type);
        // The flag travels as a single byte, 1 or 0, matching the comparison in the Parcel
        // constructor.
        dest.writeByte(this.firstEntry ? (byte) 1 : (byte) 0);
    }

    public static final Creator<FmProjectGroupBean> CREATOR = new Creator<FmProjectGroupBean>() {
        @Override
        public FmProjectGroupBean createFromParcel(Parcel source) {
            return new FmProjectGroupBean(source);
        }

        @Override
        public FmProjectGroupBean[] newArray(int size) {
            return new FmProjectGroupBean[size];
        }
    };
}
