/*
 * Parcelable request for the inspection items of a lift order: a category, three display names, a
 * list of OrderLiftInspectionItemVo items and the order id. The fields are public and also reached
 * through getters and setters for the list and the order id, and both routes touch the same
 * fields. The Parcel constructor reads in the same order writeToParcel writes, which must stay
 * aligned.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class EvCheckItemRequestBean implements Parcelable {
    public int orderCategory;
    public String failureSystemName;
    public String orderTypeName;
    public String equipmentName;
    public List<OrderLiftInspectionItemVo> liftInspectionItemVoList;
    /**
     * A String here, unlike the int orderId in CreateLiftFixOrderBean and AssignOrderEntity.
     */
    public String orderId;

    public List<OrderLiftInspectionItemVo> getLiftInspectionItemVoList() {
        return liftInspectionItemVoList;
    }

    public void setLiftInspectionItemVoList(List<OrderLiftInspectionItemVo> liftInspectionItemVoList) {
        this.liftInspectionItemVoList = liftInspectionItemVoList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public EvCheckItemRequestBean() {
    }

    /**
     * Reads in write order: category, failure system name, type name, equipment name, item list,
     * then order id.
     */
    protected EvCheckItemRequestBean(Parcel in) {
        this.orderCategory = in.readInt();
        this.failureSystemName = in.readString();
        this.orderTypeName = in.readString();
        this.equipmentName = in.readString();
        // readValue returns Object, so the cast to List is not checked when it runs; the elements
        // come back as whatever types writeValue recorded for them.
        this.liftInspectionItemVoList = (List<OrderLiftInspectionItemVo>) in.readValue(EvCheckItemRequestBean.class.getClassLoader());
        this.orderId = in.readString();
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
        // writeValue can only flatten elements of types Parcel supports, such as Parcelable or
        // Serializable objects, and throws for any other type, so the items must be one of those.
        dest.writeValue(this.liftInspectionItemVoList);
        dest.writeString(this.orderId);
    }

    public static final Creator<EvCheckItemRequestBean> CREATOR = new Creator<EvCheckItemRequestBean>() {
        @Override
        public EvCheckItemRequestBean createFromParcel(Parcel source) {
            return new EvCheckItemRequestBean(source);
        }

        @Override
        public EvCheckItemRequestBean[] newArray(int size) {
            return new EvCheckItemRequestBean[size];
        }
    };
}
