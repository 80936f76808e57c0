/*
 * Holds one lift fault change record: a failure cause, a main part and a secondary part, each as
 * an int id plus a name. The fields are public, and the record round-trips through a Parcel so
 * lists of these can be passed between Android components.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLiftFixChangeVoListEntity implements Parcelable {

    /**
     * failureCauseId : 2
     * failureCauseName : 故障现象名称
     * mainPartId : 2
     * mainPartName :  主故障部位名称
     * secondaryPartName : 次故障部位名称
     * secondaryPartId : 2
     */

    public int failureCauseId;
    public String failureCauseName;
    public int mainPartId;
    public String mainPartName;
    public String secondaryPartName;
    public int secondaryPartId;

    public OrderLiftFixChangeVoListEntity() {

    }

    /**
     * Reads in the order id, name, id, name, name, id to match writeToParcel. The secondary part's
     * name comes before its id, unlike the other two pairs.
     */
    protected OrderLiftFixChangeVoListEntity(Parcel p) {
        // 注意序列化的顺序
        failureCauseId=p.readInt();
        failureCauseName=p.readString();
        mainPartId=p.readInt();
        mainPartName=p.readString();
        secondaryPartName=p.readString();
        secondaryPartId=p.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unset int fields are written as 0 and unset strings as null, and both read back unchanged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // 注意序列化的顺序
        parcel.writeInt(failureCauseId);
        parcel.writeString(failureCauseName);
        parcel.writeInt(mainPartId);
        parcel.writeString(mainPartName);
        parcel.writeString(secondaryPartName);
        parcel.writeInt(secondaryPartId);
    }

    public static final Parcelable.Creator<OrderLiftFixChangeVoListEntity> CREATOR
            = new Parcelable.Creator<OrderLiftFixChangeVoListEntity>() {
        @Override
        public OrderLiftFixChangeVoListEntity createFromParcel(Parcel parcel) {
            return new OrderLiftFixChangeVoListEntity(parcel);
        }
        @Override
        public OrderLiftFixChangeVoListEntity[] newArray(int i) {
            return new OrderLiftFixChangeVoListEntity[i];
        }
    };

}
