/*
 * Describes one order to create: region, group and order-type ids, content, equipment and meter
 * codes, attachment list, user and organ data, job code and type, plan-order id, submit time and
 * two reason names. The Parcel layout follows writeToParcel, not the order the fields are declared
 * in, and the Parcel constructor mirrors it step by step.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FmCreateOrderRequestBean implements Parcelable {

    private String regionId;
    /**
     * The boxed Long lets groupId and orderTypeId be null. That is why they are parceled with
     * writeValue/readValue and not writeLong.
     */
    private Long groupId;
    private Long orderTypeId;
    private String orderContent;
    private String equipmentCode;
    private int equipmentType;
    private int orderType;
    private String meterCode;
    /**
     * Elements are parceled through writeList/readList, so each one must be a type that
     * Parcel.writeValue can handle.
     */
    private ArrayList<AttachList> attachCreateList;
    private String userId;
    private String userName;
    private String organId;
    private String jobCode;
    private int jobType;
    private String fmPlanOrderId;
    private String submitTime;
    private String reason1Name;
    private String reason2Name;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(Long orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public ArrayList<AttachList> getAttachCreateList() {
        return attachCreateList;
    }

    public void setAttachCreateList(ArrayList<AttachList> attachCreateList) {
        this.attachCreateList = attachCreateList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getFmPlanOrderId() {
        return fmPlanOrderId;
    }

    public void setFmPlanOrderId(String fmPlanOrderId) {
        this.fmPlanOrderId = fmPlanOrderId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getReason1Name() {
        return reason1Name;
    }

    public void setReason1Name(String reason1Name) {
        this.reason1Name = reason1Name;
    }

    public String getReason2Name() {
        return reason2Name;
    }

    public void setReason2Name(String reason2Name) {
        this.reason2Name = reason2Name;
    }

    public FmCreateOrderRequestBean(){}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: userId, userName, organId, jobCode, jobType, regionId, groupId,
        // orderTypeId, orderContent, equipmentCode, equipmentType, orderType, meterCode,
        // attachCreateList, fmPlanOrderId, submitTime, reason1Name, reason2Name. Any new field
        // must be added at the same position here and in the Parcel constructor.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(organId);
        dest.writeString(jobCode);
        dest.writeInt(jobType);
        dest.writeString(regionId);
        // writeValue stores a type tag before the value, so a null Long is written as null and
        // read back as null.
        dest.writeValue(groupId);
        dest.writeValue(orderTypeId);
        dest.writeString(orderContent);
        dest.writeString(equipmentCode);
        dest.writeInt(equipmentType);
        dest.writeInt(orderType);
        dest.writeString(meterCode);
        // writeList writes the size, then each element through writeValue with its own type tag.
        dest.writeList(attachCreateList);
        dest.writeString(fmPlanOrderId);
        dest.writeString(submitTime);
        dest.writeString(reason1Name);
        dest.writeString(reason2Name);
    }

    /**
     * Must read in the exact order writeToParcel writes. For example, reading orderTypeId before
     * groupId would swap the two ids without any error.
     */
    protected FmCreateOrderRequestBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        organId = in.readString();
        jobCode = in.readString();
        jobType = in.readInt();
        regionId = in.readString();
        // readValue returns either null or a Long, so the cast holds for both values the writer
        // can produce.
        groupId = (Long) in.readValue(Long.class.getClassLoader());
        orderTypeId = (Long) in.readValue(Long.class.getClassLoader());
        orderContent = in.readString();
        equipmentCode = in.readString();
        equipmentType = in.readInt();
        orderType = in.readInt();
        meterCode = in.readString();
        // readList appends into an existing list, so an empty list must exist first. A null list
        // written on the other side comes back as this empty list, not as null.
        attachCreateList = new ArrayList<AttachList>();
        // The AttachList class loader lets readValue find and rebuild each element's class.
        in.readList(attachCreateList, AttachList.class.getClassLoader());
        fmPlanOrderId = in.readString();
        submitTime = in.readString();
        reason1Name = in.readString();
        reason2Name = in.readString();
    }

    public static final Creator<FmCreateOrderRequestBean> CREATOR = new Creator<FmCreateOrderRequestBean>() {
        @Override
        public FmCreateOrderRequestBean createFromParcel(Parcel in) {
            return new FmCreateOrderRequestBean(in);
        }

        @Override
        public FmCreateOrderRequestBean[] newArray(int size) {
            return new FmCreateOrderRequestBean[size];
        }
    };
}
