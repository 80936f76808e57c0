/*
 * Moves a list of birthday entries, plus a total count string, between Android components as a
 * Parcel. The outer writeToParcel writes allCount and then the entry list. The protected
 * constructor reads them back in that same order, using DataBean.CREATOR to rebuild each entry.
 * Each DataBean writes and reads its seventeen fields in one fixed order, so a new field must go
 * into both methods at the same position.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/*
 * 生日提醒
 * */
public class BirthdayBean implements Parcelable {

    public String allCount;
    public List<DataBean> data;


    public static class DataBean implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.passDayType);
            dest.writeInt(this.sex);
            dest.writeString(this.phaseNumber);
            dest.writeString(this.telephone);
            dest.writeString(this.ownerId);
            dest.writeString(this.roomId);
            dest.writeString(this.roomName);
            dest.writeString(this.buildingName);
            dest.writeString(this.ownerName);
            dest.writeInt(this.isOwner);
            dest.writeString(this.unityName);
            dest.writeString(this.communityName);
            dest.writeString(this.birthyDay);
            dest.writeString(this.calendarDay);
            dest.writeString(this.floorName);
            dest.writeString(this.fullRoomName);
            // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. A Parcel carries no field
         * names, so any mismatch would shift values into the wrong fields or misread their types.
         */
        protected DataBean(Parcel in) {
            this.passDayType = in.readInt();
            this.sex = in.readInt();
            this.phaseNumber = in.readString();
            this.telephone = in.readString();
            this.ownerId = in.readString();
            this.roomId = in.readString();
            this.roomName = in.readString();
            this.buildingName = in.readString();
            this.ownerName = in.readString();
            this.isOwner = in.readInt();
            this.unityName = in.readString();
            this.communityName = in.readString();
            this.birthyDay = in.readString();
            this.calendarDay = in.readString();
            this.floorName = in.readString();
            this.fullRoomName = in.readString();
            this.isChecked = in.readByte() != 0;
        }

        /**
         * Rebuilds single entries and arrays from a Parcel; it is also the element factory the
         * outer class passes to createTypedArrayList.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int passDayType;
        public int sex;
        public String phaseNumber;
        public String telephone;
        public String ownerId;
        public String roomId;
        public String roomName;
        public String buildingName;
        public String ownerName;
        public int isOwner;

        public String unityName;
        public String communityName;
        public String birthyDay;
        public String calendarDay;
        public String floorName;
        public String fullRoomName;
        public boolean isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allCount);
        // writeTypedList records the list size, or a null marker, then writes each entry through
        // its own writeToParcel; a null list comes back as null.
        dest.writeTypedList(this.data);
    }

    protected BirthdayBean(Parcel in) {
        this.allCount = in.readString();
        // Must stay after allCount to mirror the write order; the list comes back as an ArrayList
        // built by DataBean.CREATOR.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<BirthdayBean> CREATOR = new Parcelable.Creator<BirthdayBean>() {
        @Override
        public BirthdayBean createFromParcel(Parcel source) {
            return new BirthdayBean(source);
        }

        @Override
        public BirthdayBean[] newArray(int size) {
            return new BirthdayBean[size];
        }
    };
}
