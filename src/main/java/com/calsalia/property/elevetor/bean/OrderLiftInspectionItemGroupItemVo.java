/*
 * Holds a group of inspection items with a groupCount string and an int status, and can travel
 * either by Java serialization or through an Android Parcel. For parceling, writeToParcel writes
 * groupCount, status and then the item list as a typed list, and the protected constructor reads
 * them in that order, rebuilding the items with OrderLiftInspectionItemVo.CREATOR.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class OrderLiftInspectionItemGroupItemVo implements Serializable, Parcelable {

    private String groupCount;
    private int status;
    /**
     * Public while the other fields are private, so it can be set directly or through the setter;
     * for Java serialization the list and its items must be serializable at run time or writing
     * the group throws NotSerializableException.
     */
    public List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OrderLiftInspectionItemGroupItemVo() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through this
     * group.
     */
    public OrderLiftInspectionItemGroupItemVo(String groupCount, int status, List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList) {
        this.groupCount = groupCount;
        this.status = status;
        this.orderLiftInspectionItemVoList = orderLiftInspectionItemVoList;
    }

    protected OrderLiftInspectionItemGroupItemVo(Parcel in) {
        this.groupCount = in.readString();
        this.status = in.readInt();
        // createTypedArrayList returns null for a list written as null, so after unparceling the
        // item list may be null.
        this.orderLiftInspectionItemVoList = in.createTypedArrayList(OrderLiftInspectionItemVo.CREATOR);
    }

    public static final Creator<OrderLiftInspectionItemGroupItemVo> CREATOR = new Creator<OrderLiftInspectionItemGroupItemVo>() {
        @Override
        public OrderLiftInspectionItemGroupItemVo createFromParcel(Parcel in) {
            return new OrderLiftInspectionItemGroupItemVo(in);
        }

        @Override
        public OrderLiftInspectionItemGroupItemVo[] newArray(int size) {
            return new OrderLiftInspectionItemGroupItemVo[size];
        }
    };

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public List<OrderLiftInspectionItemVo> getOrderLiftInspectionItemVoList() {
        return orderLiftInspectionItemVoList;
    }

    public void setOrderLiftInspectionItemVoList(List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList) {
        this.orderLiftInspectionItemVoList = orderLiftInspectionItemVoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupCount);
        dest.writeInt(status);
        dest.writeTypedList(orderLiftInspectionItemVoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
