/*
 * Public-field Parcelable for an order-closing request: ids, fee and flag ints, a location time,
 * memo strings, a changed-part list and four attachment lists. writeToParcel fixes the parcel
 * order and the constructor mirrors it; totalFee is placed before all the lists even though it is
 * declared among them. The changed-part list is typed, so a null one stays null. The four
 * attachment lists use writeList and readList, so they come back as empty lists when null.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvJobOverRepairRequestBean implements Parcelable {


    public int orderId;
    public int orderCategory;
    public int needFee;
    public long locationTime;
    public int isValidFailure;
    public String orderReviewMemo;
    public String partDescription;
    public String phoneNumber;
    public int solution;
    public int targetId;
    public int targetType;
    public List<OrderLiftFixChangeVoListEntity> orderLiftFixChangeVoList;
    public List<AttachEntity> attachFinishList;
    /**
     * Held as a String here and moved with writeString.
     */
    public String totalFee;
    public List<AttachEntity> oldPartPicList;
    public List<AttachEntity> newPartPicList;
    public List<AttachEntity> equipPicList;
    public String equipmentName;
    public String failureSystemName;
    public String orderTypeName;

    public EvJobOverRepairRequestBean() {

    }


    protected EvJobOverRepairRequestBean(Parcel in) {
        orderId = in.readInt();
        orderCategory = in.readInt();
        needFee = in.readInt();
        locationTime = in.readLong();
        isValidFailure = in.readInt();
        orderReviewMemo = in.readString();
        partDescription = in.readString();
        phoneNumber = in.readString();
        solution = in.readInt();
        targetId = in.readInt();
        targetType = in.readInt();
        totalFee = in.readString();
        // Typed read using the element CREATOR, matching writeTypedList in writeToParcel. Reading
        // it with readList instead would misread the stream.
        orderLiftFixChangeVoList = in.createTypedArrayList(OrderLiftFixChangeVoListEntity.CREATOR);
        // Each attachment list gets a new ArrayList before readList fills it. The four reads
        // follow the write order: finish, old part, new part, equipment.
        attachFinishList = new ArrayList<AttachEntity>();
        in.readList(attachFinishList, AttachEntity.class.getClassLoader());
        oldPartPicList = new ArrayList<AttachEntity>();
        in.readList(oldPartPicList, AttachEntity.class.getClassLoader());
        newPartPicList = new ArrayList<AttachEntity>();
        in.readList(newPartPicList, AttachEntity.class.getClassLoader());
        equipPicList = new ArrayList<AttachEntity>();
        in.readList(equipPicList, AttachEntity.class.getClassLoader());
        equipmentName = in.readString();
        failureSystemName = in.readString();
        orderTypeName = in.readString();
    }

    public static final Creator<EvJobOverRepairRequestBean> CREATOR = new Creator<EvJobOverRepairRequestBean>() {
        @Override
        public EvJobOverRepairRequestBean createFromParcel(Parcel in) {
            return new EvJobOverRepairRequestBean(in);
        }

        @Override
        public EvJobOverRepairRequestBean[] newArray(int size) {
            return new EvJobOverRepairRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeInt(orderCategory);
        dest.writeInt(needFee);
        dest.writeLong(locationTime);
        dest.writeInt(isValidFailure);
        dest.writeString(orderReviewMemo);
        dest.writeString(partDescription);
        dest.writeString(phoneNumber);
        dest.writeInt(solution);
        dest.writeInt(targetId);
        dest.writeInt(targetType);
        dest.writeString(totalFee);
        // Written after totalFee to mirror the constructor's read order.
        dest.writeTypedList(orderLiftFixChangeVoList);
        dest.writeList(attachFinishList);
        dest.writeList(oldPartPicList);
        dest.writeList(newPartPicList);
        dest.writeList(equipPicList);
        dest.writeString(equipmentName);
        dest.writeString(failureSystemName);
        dest.writeString(orderTypeName);
    }

}
