/*
 * Public-field Parcelable that carries order ids, int-coded flags, a location time, fee values,
 * memo and description strings, and two lists, so the whole request can be handed between
 * components. The Parcel constructor reads in exactly the order writeToParcel writes. Both lists
 * go through the untyped writeList and readList pair, so a null list is rebuilt as an empty one.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvJobOverMaintainRequestBean implements Parcelable {


    public int orderId;
    /**
     * Flags such as isApp, isValidFailure and needFee are plain ints and survive the parcel with
     * whatever value they hold.
     */
    public int isApp;
    public int isValidFailure;
    public long locationTime;
    public int needFee;
    public int orderCategory;
    public String orderReviewMemo;
    /**
     * writeList writes each element with its class name, so the element type must be one Parcel
     * can write, such as a Parcelable, or writeToParcel throws.
     */
    public List<LiftFixChangeListEntity> orderLiftFixChangeVoList;
    public List<AttachEntity> attachFinishList;
    public String string;
    public String partDescription;
    public String paymentPartDescription;
    public String phoneNumber;
    public int solution;
    public int targetId;
    public int targetType;
    public int totalFee;
    public String equipmentName;
    public String failureSystemName;
    public String orderTypeName;


    public EvJobOverMaintainRequestBean() {

    }

    protected EvJobOverMaintainRequestBean(Parcel in) {
        orderId = in.readInt();
        isApp = in.readInt();
        isValidFailure = in.readInt();
        locationTime = in.readLong();
        needFee = in.readInt();
        orderCategory = in.readInt();
        orderReviewMemo = in.readString();
        // readList fills an existing list, so a new one is created first; a list that was null
        // when written comes back empty, not null.
        orderLiftFixChangeVoList = new ArrayList<LiftFixChangeListEntity>();
        in.readList(orderLiftFixChangeVoList, LiftFixChangeListEntity.class.getClassLoader());
        attachFinishList = new ArrayList<AttachEntity>();
        in.readList(attachFinishList, AttachEntity.class.getClassLoader());
        // The field named string is read here because it is written right after the two lists.
        string = in.readString();
        partDescription = in.readString();
        paymentPartDescription = in.readString();
        phoneNumber = in.readString();
        solution = in.readInt();
        targetId = in.readInt();
        targetType = in.readInt();
        totalFee = in.readInt();
        equipmentName = in.readString();
        failureSystemName = in.readString();
        orderTypeName = in.readString();
    }

    public static final Creator<EvJobOverMaintainRequestBean> CREATOR = new Creator<EvJobOverMaintainRequestBean>() {
        @Override
        public EvJobOverMaintainRequestBean createFromParcel(Parcel in) {
            return new EvJobOverMaintainRequestBean(in);
        }

        @Override
        public EvJobOverMaintainRequestBean[] newArray(int size) {
            return new EvJobOverMaintainRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeInt(isApp);
        dest.writeInt(isValidFailure);
        dest.writeLong(locationTime);
        dest.writeInt(needFee);
        dest.writeInt(orderCategory);
        dest.writeString(orderReviewMemo);
        // The lists go out between orderReviewMemo and string; moving them would shift every later
        // read.
        dest.writeList(orderLiftFixChangeVoList);
        dest.writeList(attachFinishList);
        dest.writeString(string);
        dest.writeString(partDescription);
        dest.writeString(paymentPartDescription);
        dest.writeString(phoneNumber);
        dest.writeInt(solution);
        dest.writeInt(targetId);
        dest.writeInt(targetType);
        dest.writeInt(totalFee);
        dest.writeString(equipmentName);
        dest.writeString(failureSystemName);
        dest.writeString(orderTypeName);
    }
}
