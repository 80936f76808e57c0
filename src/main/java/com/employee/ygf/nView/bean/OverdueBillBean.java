/*
 * Parcelable record of one room and its owner, with the community, building, unit, floor and
 * region ids and names, so it can be passed between Android components. writeToParcel writes all
 * 24 string fields, and the Parcel constructor reads them back in exactly the same sequence. A
 * Parcel stores values by position only, so adding, removing or reordering a field in one list but
 * not the other moves every later value into the wrong field.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OverdueBillBean implements Parcelable {

    public String phaseNumber;
    public String ownerTel;
    public String roomCode;
    public String ownerId;
    public String roomId;
    public String roomName;
    public String buildingId;
    public String thirdPartyId;
    public String budingName;
    public String roomSign;
    public String region2Id;
    public String ownerName;
    public String cityName;
    public String region1Id;
    public String region4Id;
    public String unityName;
    public String region3Id;
    public String dianduId;
    public String communityName;
    public String floorName;
    public String ownerSign;
    public String communityId;
    public String fullRoomName;
    public String communityCode;

    /**
     * This is the only constructor declared, so instances are built from a Parcel, which in
     * practice goes through CREATOR.
     */
    protected OverdueBillBean(Parcel in) {
        phaseNumber = in.readString();
        ownerTel = in.readString();
        roomCode = in.readString();
        ownerId = in.readString();
        roomId = in.readString();
        roomName = in.readString();
        buildingId = in.readString();
        thirdPartyId = in.readString();
        budingName = in.readString();
        roomSign = in.readString();
        region2Id = in.readString();
        ownerName = in.readString();
        cityName = in.readString();
        region1Id = in.readString();
        region4Id = in.readString();
        unityName = in.readString();
        region3Id = in.readString();
        dianduId = in.readString();
        communityName = in.readString();
        floorName = in.readString();
        ownerSign = in.readString();
        communityId = in.readString();
        fullRoomName = in.readString();
        communityCode = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel. newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<OverdueBillBean> CREATOR = new Creator<OverdueBillBean>() {
        @Override
        public OverdueBillBean createFromParcel(Parcel in) {
            return new OverdueBillBean(in);
        }

        @Override
        public OverdueBillBean[] newArray(int size) {
            return new OverdueBillBean[size];
        }
    };

    /**
     * Returning 0 declares that none of the contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. A null string written with writeString reads back as null, so empty
     * fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phaseNumber);
        dest.writeString(ownerTel);
        dest.writeString(roomCode);
        dest.writeString(ownerId);
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeString(buildingId);
        dest.writeString(thirdPartyId);
        dest.writeString(budingName);
        dest.writeString(roomSign);
        dest.writeString(region2Id);
        dest.writeString(ownerName);
        dest.writeString(cityName);
        dest.writeString(region1Id);
        dest.writeString(region4Id);
        dest.writeString(unityName);
        dest.writeString(region3Id);
        dest.writeString(dianduId);
        dest.writeString(communityName);
        dest.writeString(floorName);
        dest.writeString(ownerSign);
        dest.writeString(communityId);
        dest.writeString(fullRoomName);
        dest.writeString(communityCode);
    }
}
