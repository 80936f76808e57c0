/*
 * Attachment record that can be passed both as Serializable and as Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding or moving a
 * field on one side without the other shifts every later field. describeContents returns 0 because
 * no file descriptors are written.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;

public class AttachEntity implements Parcelable, Serializable {
    public String adjunctUrl;
    public int adjunctType;
    public String adjunctTypeName;
    public int orderReviewId;
    public String location;
    /**
     * Written with writeLong and read with readLong; the class does not fix the time's unit.
     */
    public long locationTime;

    public AttachEntity() {
    }

    /**
     * Read order must mirror writeToParcel: url, type, type name, review id, location, then time.
     */
    protected AttachEntity(Parcel in) {
        this.adjunctUrl = in.readString();
        this.adjunctType = in.readInt();
        this.adjunctTypeName = in.readString();
        this.orderReviewId = in.readInt();
        this.location = in.readString();
        this.locationTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adjunctUrl);
        dest.writeInt(this.adjunctType);
        dest.writeString(this.adjunctTypeName);
        dest.writeInt(this.orderReviewId);
        dest.writeString(this.location);
        dest.writeLong(this.locationTime);
    }

    /**
     * Android looks up this public static field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<AttachEntity> CREATOR = new Creator<AttachEntity>() {
        @Override
        public AttachEntity createFromParcel(Parcel source) {
            return new AttachEntity(source);
        }

        @Override
        public AttachEntity[] newArray(int size) {
            return new AttachEntity[size];
        }
    };
}
