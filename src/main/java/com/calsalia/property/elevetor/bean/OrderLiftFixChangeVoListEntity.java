/*
 * Holds one failure record that pairs a failure cause with a main part and a secondary part, and
 * makes it parcelable. writeToParcel writes the six fields in declaration order, ints and strings
 * interleaved, and the protected constructor reached through CREATOR reads them back in that same
 * order.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLiftFixChangeVoListEntity implements Parcelable {

    /**
     * failureCauseId : 1
     * failureCauseName : 机械
     * mainPartId : 1
     * mainPartName : 门系统
     * secondaryPartName : 地坎
     * secondaryPartId : 4
     */

    public int failureCauseId;
    public String failureCauseName;
    public int mainPartId;
    public String mainPartName;
    public String secondaryPartName;
    public int secondaryPartId;


    public OrderLiftFixChangeVoListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.failureCauseId);
        dest.writeString(this.failureCauseName);
        dest.writeInt(this.mainPartId);
        dest.writeString(this.mainPartName);
        dest.writeString(this.secondaryPartName);
        dest.writeInt(this.secondaryPartId);

    }

    /**
     * The order is int, string, int, string, string, int; swapping secondaryPartName and
     * secondaryPartId in only one of the two methods would read an int where a string was written.
     */
    protected OrderLiftFixChangeVoListEntity(Parcel in) {
        this.failureCauseId = in.readInt();
        this.failureCauseName = in.readString();
        this.mainPartId = in.readInt();
        this.mainPartName = in.readString();
        this.secondaryPartName = in.readString();
        this.secondaryPartId = in.readInt();

    }

    public static final Parcelable.Creator<OrderLiftFixChangeVoListEntity> CREATOR = new Parcelable.Creator<OrderLiftFixChangeVoListEntity>() {
        @Override
        public OrderLiftFixChangeVoListEntity createFromParcel(Parcel source) {
            return new OrderLiftFixChangeVoListEntity(source);
        }

        @Override
        public OrderLiftFixChangeVoListEntity[] newArray(int size) {
            return new OrderLiftFixChangeVoListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
