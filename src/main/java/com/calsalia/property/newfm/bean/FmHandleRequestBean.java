/*
 * A mutable holder for a request's fields that Android can flatten into a Parcel and rebuild. It
 * is filled through the no-arg constructor and setters. writeToParcel writes the fields in a fixed
 * order that differs from their declaration order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Its one list holds Serializable attachment
 * items, which travel through Java serialization inside the Parcel.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * No field is checked or given a value beyond Java's own defaults, so a bean built with the no-arg
 * constructor parcels with zeros and nulls.
 */
public class FmHandleRequestBean implements Parcelable {

    private int scheduleGroupType;               //工单类型
    private int isApp;
    private int isFm;
    private long locationTime;
    private int orderCategory;
    private int orderId;
    private String orderReviewMemo;
    private String organId;
    private String phoneNumber;
    private String targetId;
    private int targetType;
    private String userId;
    private String userName;
    private String reason1Name;
    private String reason2Name;
    private String targetName;
    private List<AttachHandleListBean> attachHandleList;
    /**
     * Declared last and also written and read last, after the attachment list; the other fields do
     * not follow their declaration order in the Parcel.
     */
    private long fmLabelId;

    public int getScheduleGroupType() {
        return scheduleGroupType;
    }

    public void setScheduleGroupType(int scheduleGroupType) {
        this.scheduleGroupType = scheduleGroupType;
    }

    public long getFmLabelId() {
        return fmLabelId;
    }

    public void setFmLabelId(long fmLabelId) {
        this.fmLabelId = fmLabelId;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public int getIsFm() {
        return isFm;
    }

    public void setIsFm(int isFm) {
        this.isFm = isFm;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public List<AttachHandleListBean> getAttachHandleList() {
        return attachHandleList;
    }

    public void setAttachHandleList(List<AttachHandleListBean> attachHandleList) {
        this.attachHandleList = attachHandleList;
    }

    /**
     * Leaves attachHandleList null until it is set, whereas unparcelling always creates it.
     */
    public FmHandleRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order, not the field declarations, is the Parcel format: scheduleGroupType comes
     * thirteenth and fmLabelId comes after the list, so a new field must go into this method and
     * the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isApp);
        dest.writeInt(this.isFm);
        dest.writeLong(this.locationTime);
        dest.writeInt(this.orderCategory);
        dest.writeInt(this.orderId);
        dest.writeString(this.orderReviewMemo);
        dest.writeString(this.organId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.targetId);
        dest.writeInt(this.targetType);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.scheduleGroupType);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Name);
        dest.writeString(this.targetName);
        dest.writeList(this.attachHandleList);
        // Written after the list's variable-length data, so the reader reaches it only once
        // readList has consumed every element.
        dest.writeLong(this.fmLabelId);
    }

    /**
     * Mirrors writeToParcel read for read; for example, reading fmLabelId before the list would
     * take the list's length marker and the following bytes as the label id.
     */
    protected FmHandleRequestBean(Parcel in) {
        this.isApp = in.readInt();
        this.isFm = in.readInt();
        this.locationTime = in.readLong();
        this.orderCategory = in.readInt();
        this.orderId = in.readInt();
        this.orderReviewMemo = in.readString();
        this.organId = in.readString();
        this.phoneNumber = in.readString();
        this.targetId = in.readString();
        this.targetType = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.scheduleGroupType = in.readInt();
        this.reason1Name = in.readString();
        this.reason2Name = in.readString();
        this.targetName = in.readString();
        // readList appends into the list it is given, so one is created first; the field is
        // therefore never null after unparcelling, and a list that was null when written arrives
        // empty.
        this.attachHandleList = new ArrayList<AttachHandleListBean>();
        in.readList(this.attachHandleList, AttachHandleListBean.class.getClassLoader());
        this.fmLabelId = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field when unparcelling, so its name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<FmHandleRequestBean> CREATOR = new Parcelable.Creator<FmHandleRequestBean>() {
        @Override
        public FmHandleRequestBean createFromParcel(Parcel source) {
            return new FmHandleRequestBean(source);
        }

        @Override
        public FmHandleRequestBean[] newArray(int size) {
            return new FmHandleRequestBean[size];
        }
    };

    /**
     * Has the same fields as FmFinishRequestBean.AttachFinishListBean but is a separate class;
     * Java serialization records the class name, so the two are not interchangeable in a
     * serialized stream.
     */
    public static class AttachHandleListBean implements java.io.Serializable {

        private int adjunctType;
        private String adjunctTypeName;
        private String adjunctUrl;
        private int orderReviewId;
        private String location;
        private long locationTime;

        public int getAdjunctType() {
            return adjunctType;
        }

        public void setAdjunctType(int adjunctType) {
            this.adjunctType = adjunctType;
        }

        public String getAdjunctTypeName() {
            return adjunctTypeName;
        }

        public void setAdjunctTypeName(String adjunctTypeName) {
            this.adjunctTypeName = adjunctTypeName;
        }

        public String getAdjunctUrl() {
            return adjunctUrl;
        }

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
        }

        public int getOrderReviewId() {
            return orderReviewId;
        }

        public void setOrderReviewId(int orderReviewId) {
            this.orderReviewId = orderReviewId;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public long getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(long locationTime) {
            this.locationTime = locationTime;
        }
    }
}
