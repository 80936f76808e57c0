/*
 * Carries the details of one order between Android components as a Parcel. These include text and
 * int identifiers for the order, its type and detail type, a target, a region, a group and
 * equipment, meter codes, a scan flag, a content text and a list of image strings. Setters and
 * getters only store and return references. All twenty-eight fields are written to and read from
 * the Parcel in one fixed order, which differs from the declaration order below, so the Parcel
 * constructor and writeToParcel must always be edited together.
 */
package com.selvevio.plugin.common.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FmOrderIntentBean implements Parcelable {

    /**
     * orderId and orderCode are the first two values in the Parcel, both as text, ahead of the two
     * int type ids.
     */
    private String orderId;
    private String orderCode;

    private int orderTypeId;
    private int orderTypeDetailId;
    private int orderCategory;
    private String orderTypeName;
    private String orderTypeDetailName;
    /**
     * meterType is text here, while FmNewJobOverWareBean keeps meterType as an int. Moving the
     * value between the two beans needs an explicit conversion.
     */
    private String meterType;
    private String meterCode;
    private String meterNewCode;
    private String targetId;

    private int targetType;
    private String content;
    /**
     * This is kept as an int rather than a boolean and is parceled with writeInt, so any value,
     * not just 0 and 1, survives a round trip unchanged.
     */
    private int isScan;
    private String qrCodeRelation;


    private String location;
    private String regionId;

    /**
     * newEquipmentId is text, while equipmentId further down is an int. The two are parceled
     * separately and at different positions.
     */
    private String newEquipmentId;
    private String targetCode;
    private String targetCategoryId;
    private String regionName;
    private String targetName;
    private int groupId;
    private String groupName;
    /**
     * Stored by reference, since setImageList does not copy the list it is given.
     */
    private List<String> imageList;
    private int orderSource;
    private int equipmentId;
    private int relateEquipmentLiftId;

    public int getRelateEquipmentLiftId() {
        return relateEquipmentLiftId;
    }

    public void setRelateEquipmentLiftId(int relateEquipmentLiftId) {
        this.relateEquipmentLiftId = relateEquipmentLiftId;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Returns the stored list itself. On a bean built with the no-arg constructor it stays null
     * until it is set, while a bean rebuilt from a Parcel always has a list, possibly an empty
     * one.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Leaves all strings and imageList null and all ints at 0.
     */
    public FmOrderIntentBean() {
    }

    /**
     * Reads the twenty-eight values in the order writeToParcel writes them. For example, the fifth
     * value is targetId as a string, matching the fifth write. If only one side inserted a new
     * field, targetType would be read from the bytes of a string and every later value would
     * shift.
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
        // A fresh list is created first because readList appends into an existing list rather than
        // returning one. A null list written by writeList therefore arrives here as an empty list.
        imageList = new ArrayList<String>();
        // The bean's class loader only matters for element types that Parcel cannot read natively.
        // The strings stored here do not need it.
        in.readList(imageList, getClass().getClassLoader());
        orderSource = in.readInt();
        content = in.readString();
        equipmentId = in.readInt();
        relateEquipmentLiftId = in.readInt();
    }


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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Ints, strings and the list are interleaved in the same
     * sequence that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeInt(groupId);
        dest.writeString(groupName);
        // writeList writes the element count followed by each element, or -1 when the list is
        // null.
        dest.writeList(imageList);
        dest.writeInt(orderSource);
        dest.writeString(content);
        dest.writeInt(equipmentId);
        dest.writeInt(relateEquipmentLiftId);
    }



    /**
     * The framework uses CREATOR to rebuild the bean, for example from an Intent extra. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<FmOrderIntentBean> CREATOR = new Creator<FmOrderIntentBean>() {
        @Override
        public FmOrderIntentBean createFromParcel(Parcel in) {
            return new FmOrderIntentBean(in);
        }

        @Override
        public FmOrderIntentBean[] newArray(int size) {
            return new FmOrderIntentBean[size];
        }
    };
}
