/*
 * Carries one room's display names (community, phase, building, unit, floor, room and full name)
 * plus its code. It implements Parcelable so it can be passed between components; writeToParcel
 * and the Parcel constructor use the same eight-field order.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentRoomsBean implements Parcelable {

    public String buildingName;
    public String unityName;
    public String communityName;
    public String phaseNumberName;
    public String roomCode;
    public String floorName;
    public String roomName;
    public String fullRoomName;

    /**
     * Reads the eight strings in writeToParcel's order; any mismatch moves values into the wrong
     * fields. As the only constructor, it means no no-argument constructor exists.
     */
    protected PaymentRoomsBean(Parcel in) {
        buildingName = in.readString();
        unityName = in.readString();
        communityName = in.readString();
        phaseNumberName = in.readString();
        roomCode = in.readString();
        floorName = in.readString();
        roomName = in.readString();
        fullRoomName = in.readString();
    }

    public static final Creator<PaymentRoomsBean> CREATOR = new Creator<PaymentRoomsBean>() {
        @Override
        public PaymentRoomsBean createFromParcel(Parcel in) {
            return new PaymentRoomsBean(in);
        }

        @Override
        public PaymentRoomsBean[] newArray(int size) {
            return new PaymentRoomsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buildingName);
        parcel.writeString(unityName);
        parcel.writeString(communityName);
        parcel.writeString(phaseNumberName);
        parcel.writeString(roomCode);
        parcel.writeString(floorName);
        parcel.writeString(roomName);
        parcel.writeString(fullRoomName);
    }
}
