/*
 * Holds id and name string pairs for community, build, room and master, plus a boolean flag, a
 * link type and a phone number, and carries them between components as a Parcel. Values enter
 * through the setters or the Parcel constructor and leave through the getters. writeToParcel and
 * the Parcel constructor share one order: eight strings, one byte for the flag, then two strings.
 */
package com.selvevio.plugin.common.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportPBean implements Parcelable {

    private String communityid;
    private String communityname;
    private String buildid;
    private String buildname;
    private String roomid;
    private String roomname;
    private String masterid;
    private String mastername;
    /**
     * Defaults to false and crosses the Parcel as a single byte.
     */
    private boolean isGongqu;


    /**
     * linkType and phone are the last two values in the Parcel, so they are read only after the
     * flag byte.
     */
    private String linkType;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public boolean isGongqu() {
        return isGongqu;
    }

    /**
     * The setter is named setIsGongqu while the getter is isGongqu. Both access the same field.
     */
    public void setIsGongqu(boolean isGongqu) {
        this.isGongqu = isGongqu;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getCommunityname() {
        return communityname;
    }

    public void setCommunityname(String communityname) {
        this.communityname = communityname;
    }

    public String getBuildid() {
        return buildid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public String getMastername() {
        return mastername;
    }

    public void setMastername(String mastername) {
        this.mastername = mastername;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    /**
     * Leaves every string null and the flag false until the setters are used.
     */
    public ReportPBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The order here must match the protected Parcel constructor
     * exactly, because values are read back by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(communityid);
        parcel.writeString(communityname);
        parcel.writeString(buildid);
        parcel.writeString(buildname);
        parcel.writeString(roomid);
        parcel.writeString(roomname);
        parcel.writeString(masterid);
        parcel.writeString(mastername);
        // The flag is encoded as byte 1 for true and byte 0 for false.
        parcel.writeByte((byte) (isGongqu ? 1 : 0));
        parcel.writeString(linkType);
        parcel.writeString(phone);
    }

    /**
     * Protected, so outside this package and its subclasses only CREATOR can rebuild an instance
     * from a Parcel.
     */
    protected ReportPBean(Parcel in) {
        communityid = in.readString();
        communityname = in.readString();
        buildid = in.readString();
        buildname = in.readString();
        roomid = in.readString();
        roomname = in.readString();
        masterid = in.readString();
        mastername = in.readString();
        // Any nonzero byte reads as true, so only the 0 written for false yields false.
        isGongqu = (in.readByte() != 0);
        linkType = in.readString();
        phone = in.readString();
    }

    /**
     * The framework looks up CREATOR to rebuild beans read from a Parcel. newArray returns an
     * array of nulls with the requested length.
     */
    public static final Creator<ReportPBean> CREATOR = new Creator<ReportPBean>() {
        @Override
        public ReportPBean createFromParcel(Parcel in) {
            return new ReportPBean(in);
        }

        @Override
        public ReportPBean[] newArray(int size) {
            return new ReportPBean[size];
        }
    };
}
