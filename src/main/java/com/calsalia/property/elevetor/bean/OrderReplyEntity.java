/*
 * Public-field reply record that travels between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel list the same eleven fields in the same order, and any added field
 * must go into both at the same position.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class OrderReplyEntity implements Parcelable {
    public int orderCategory;
    public String failureSystemName;
    public String orderTypeName;
    public String equipmentName;
    public String orderReviewMemo;
    public String soundUrl;
    public List<AttachEntity> attachReplyList;
    /**
     * A String here, written and read with writeString and readString; changing it to a number
     * means changing both Parcel calls.
     */
    public String soundLength;
    public int isApp;
    public long locationTime;
    public int orderId;

    public OrderReplyEntity() {
    }

    protected OrderReplyEntity(Parcel in) {
        this.orderCategory = in.readInt();
        this.failureSystemName = in.readString();
        this.orderTypeName = in.readString();
        this.equipmentName = in.readString();
        this.orderReviewMemo = in.readString();
        this.soundUrl = in.readString();
        // readValue returns Object, so this cast does not verify the element types. The list is
        // null if it was null when written.
        this.attachReplyList = (List<AttachEntity>) in.readValue(OrderReplyEntity.class.getClassLoader());
        this.soundLength = in.readString();
        this.isApp = in.readInt();
        this.locationTime = in.readLong();
        this.orderId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderCategory);
        dest.writeString(this.failureSystemName);
        dest.writeString(this.orderTypeName);
        dest.writeString(this.equipmentName);
        dest.writeString(this.orderReviewMemo);
        dest.writeString(this.soundUrl);
        // writeValue throws a RuntimeException if any attachment is of a type Parcel cannot write,
        // such as one that is neither Parcelable nor Serializable.
        dest.writeValue(this.attachReplyList);
        dest.writeString(this.soundLength);
        dest.writeInt(this.isApp);
        dest.writeLong(this.locationTime);
        dest.writeInt(this.orderId);
    }

    public static final Creator<OrderReplyEntity> CREATOR = new Creator<OrderReplyEntity>() {
        @Override
        public OrderReplyEntity createFromParcel(Parcel source) {
            return new OrderReplyEntity(source);
        }

        @Override
        public OrderReplyEntity[] newArray(int size) {
            return new OrderReplyEntity[size];
        }
    };
}
