/*
 * Carries the details of one order between Android components by packing them into a Parcel.
 * Callers fill it through the setters. writeToParcel flattens all twenty-three fields in a fixed
 * sequence, and CREATOR rebuilds a new instance through the Parcel constructor, which reads them
 * back in that same sequence. A Parcel is read by position, with no field names. The write list
 * and the read list must therefore stay in lockstep: adding, removing or reordering a field on one
 * side only shifts every later value into the wrong field.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmOrderIntentBean implements Parcelable{

    /**
     * Int fields like this one are 0 when never set and are written as plain ints, so a receiver
     * cannot tell an unset value from an explicit 0.
     */
    private int isScan;
    /**
     * String fields may be null; Parcel.writeString and readString carry null through, so a null
     * here arrives as null on the other side.
     */
    private String location;
    private String regionId;
    private String orderId;
    private int orderTypeId;
    private int orderTypeDetailId;
    private String orderTypeName;
    private String orderTypeDetailName;
    private int orderCategory;
    private String targetCode;
    private String meterType;
    private String meterCode;
    private String meterNewCode;
    private String targetId;
    private int targetType;
    private String newEquipmentId;
    private String qrCodeRelation;
    private String targetCategoryId;
    private String regionName;
    private String targetName;
    private String groupName;
    private int groupId;
    /**
     * Declared last but written second; the parcel order follows writeToParcel, not the order of
     * these declarations.
     */
    private String orderCode;
    /**
     * Leaves every String null and every int 0 until the setters are called.
     */
    public FmOrderIntentBean() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel wrote them: orderId first and groupName
     * last, with groupId read just before it.
     */
    protected FmOrderIntentBean(Parcel in) {
        orderId = in.readString();
        orderCode = in.readString();
        orderTypeId = in.readInt();
        orderTypeDetailId = in.readInt();
        targetId = in.readString();
        targetType = in.readInt();
        newEquipmentId = in.readString();
        orderTypeName = in.readString();
        targetCode = in.readString();
        orderCategory = in.readInt();
        isScan = in.readInt();
        orderTypeDetailName = in.readString();
        meterType = in.readString();
        meterCode = in.readString();
        meterNewCode = in.readString();
        regionId = in.readString();
        location = in.readString();
        qrCodeRelation = in.readString();
        targetCategoryId = in.readString();
        regionName = in.readString();
        targetName = in.readString();
        groupId = in.readInt();
        groupName = in.readString();
    }

    /**
     * Android finds this static field by its exact name CREATOR and uses it to rebuild instances
     * when the object is unparcelled, for example from Intent extras.
     */
    public static final Creator<FmOrderIntentBean> CREATOR = new Creator<FmOrderIntentBean>() {
        @Override
        public FmOrderIntentBean createFromParcel(Parcel in) {
            return new FmOrderIntentBean(in);
        }

        @Override
        public FmOrderIntentBean[] newArray(int size) {
            // Only allocates the array; its slots stay null until the platform fills them.
            return new FmOrderIntentBean[size];
        }
    };

    /**
     * No range is enforced; whatever int is set is returned and parcelled unchanged.
     */
    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public int getOrderTypeDetailId() {
        return orderTypeDetailId;
    }

    public void setOrderTypeDetailId(int orderTypeDetailId) {
        this.orderTypeDetailId = orderTypeDetailId;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getOrderTypeDetailName() {
        return orderTypeDetailName;
    }

    public void setOrderTypeDetailName(String orderTypeDetailName) {
        this.orderTypeDetailName = orderTypeDetailName;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getMeterNewCode() {
        return meterNewCode;
    }

    public void setMeterNewCode(String meterNewCode) {
        this.meterNewCode = meterNewCode;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getNewEquipmentId() {
        return newEquipmentId;
    }

    public void setNewEquipmentId(String newEquipmentId) {
        this.newEquipmentId = newEquipmentId;
    }

    public String getQrCodeRelation() {
        return qrCodeRelation;
    }

    public void setQrCodeRelation(String qrCodeRelation) {
        this.qrCodeRelation = qrCodeRelation;
    }

    public String getTargetCategoryId() {
        return targetCategoryId;
    }

    public void setTargetCategoryId(String targetCategoryId) {
        this.targetCategoryId = targetCategoryId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor or other special object needing a
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; every call writes the same twenty-three values in the
     * sequence the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // orderId is the first value in the stream, matching the first read in the Parcel
        // constructor.
        dest.writeString(orderId);
        dest.writeString(orderCode);
        dest.writeInt(orderTypeId);
        dest.writeInt(orderTypeDetailId);
        dest.writeString(targetId);
        dest.writeInt(targetType);
        dest.writeString(newEquipmentId);
        dest.writeString(orderTypeName);
        dest.writeString(targetCode);
        dest.writeInt(orderCategory);
        dest.writeInt(isScan);
        dest.writeString(orderTypeDetailName);
        dest.writeString(meterType);
        dest.writeString(meterCode);
        dest.writeString(meterNewCode);
        dest.writeString(regionId);
        dest.writeString(location);
        dest.writeString(qrCodeRelation);
        dest.writeString(targetCategoryId);
        dest.writeString(regionName);
        dest.writeString(targetName);
        // groupId precedes groupName both here and in the constructor; swapping only one side
        // would misread both values.
        dest.writeInt(groupId);
        dest.writeString(groupName);
    }
}
