/*
 * Wraps a response code and a DataEntity holding two strings and a list of UserListEntity users,
 * all parcelable so the tree can pass through an Android Parcel. The outer level nests DataEntity
 * with writeParcelable, while DataEntity nests its users with writeTypedList and rebuilds them
 * with createTypedArrayList and UserListEntity.CREATOR, so the item type is fixed by the reading
 * code rather than written into the parcel. Each level reads its fields in the order it writes
 * them.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HandlerEntity implements Parcelable {

    public DataEntity data;
    public int code;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // A null data is written as a null marker, and the constructor reads it back as null.
        dest.writeParcelable(this.data, flags);
    }

    public HandlerEntity() {
    }

    protected HandlerEntity(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    public static final Creator<HandlerEntity> CREATOR = new Creator<HandlerEntity>() {
        @Override
        public HandlerEntity createFromParcel(Parcel source) {
            return new HandlerEntity(source);
        }

        @Override
        public HandlerEntity[] newArray(int size) {
            return new HandlerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataEntity implements Parcelable {

        public String message;
        public String toast;
        public List<UserListEntity> userList;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            // A typed list writes its count and then each item's fields without a class name; a
            // null list is written as count -1.
            dest.writeTypedList(this.userList);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            // createTypedArrayList reads the count and calls UserListEntity.CREATOR once per item;
            // for a list written as null it returns null, so userList can be null after
            // unparceling.
            this.userList = in.createTypedArrayList(UserListEntity.CREATOR);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public static class UserListEntity implements Parcelable {

            public String companyId;
            public String companyName;
            public String loginId;
            public String name;
            public String userId;
            public String letter;
            public boolean isSelect;


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.companyId);
                dest.writeString(this.companyName);
                dest.writeString(this.loginId);
                dest.writeString(this.name);
                dest.writeString(this.userId);
                dest.writeString(this.letter);
                // The flag goes in as one byte, 1 or 0; the constructor below takes any nonzero
                // byte as true.
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            }

            public UserListEntity() {
            }

            /**
             * Reads the six strings and then the flag byte in write order; CREATOR calls this for
             * each user in the typed list.
             */
            protected UserListEntity(Parcel in) {
                this.companyId = in.readString();
                this.companyName = in.readString();
                this.loginId = in.readString();
                this.name = in.readString();
                this.userId = in.readString();
                this.letter = in.readString();
                this.isSelect = in.readByte() != 0;
            }

            public static final Creator<UserListEntity> CREATOR = new Creator<UserListEntity>() {
                @Override
                public UserListEntity createFromParcel(Parcel source) {
                    return new UserListEntity(source);
                }

                @Override
                public UserListEntity[] newArray(int size) {
                    return new UserListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
