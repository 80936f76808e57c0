/*
 * Holds the same work order message fields as MessageOrderBean, without orderAddress and
 * orderTitle, and passes them between Android components as a Parcelable. Its twelve values are
 * written and read in declaration order, the same order as the first twelve of MessageOrderBean.
 * The two classes are still separate types with separate CREATORs, and their parcels differ in
 * length, so a parcel must be read back by the class that wrote it.
 */
package com.calsalia.property.business.jobdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageOrderBeanNew implements Parcelable {
    private String targetId;
    private String orderId;
    private String orderName;
    private String orderCreateTime;
    private String orderContent;
    /**
     * Nothing here keeps this list and userImCodeList the same length or in matching order.
     */
    private ArrayList<String> userNameList;
    private ArrayList<String> userImCodeList;
    private String msgSkipModel;
    private String planEndTime;
    private String imageUrl;
    private int type;
    /**
     * 发送消息标识，8综合管理服务公告/9日常运营管理工单动态
     * */
    private String gronpName;


    /**
     * This constructor is for filling the message through setters. Every field starts as null or
     * 0.
     */
    public MessageOrderBeanNew() {
    }

    /**
     * This reads values in the order writeToParcel writes them. Changing one method without the
     * other shifts every later field.
     */
    protected MessageOrderBeanNew(Parcel in) {
        targetId = in.readString();
        orderId = in.readString();
        orderName = in.readString();
        orderCreateTime = in.readString();
        orderContent = in.readString();
        // createStringArrayList gives null for a list written as null, or otherwise a new
        // ArrayList.
        userNameList = in.createStringArrayList();
        userImCodeList = in.createStringArrayList();
        msgSkipModel = in.readString();
        planEndTime = in.readString();
        imageUrl = in.readString();
        type = in.readInt();
        gronpName = in.readString();
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    /**
     * This returns the stored list itself, not a copy.
     */
    public ArrayList<String> getUserNameList() {
        return userNameList;
    }

    public void setUserNameList(ArrayList<String> userNameList) {
        this.userNameList = userNameList;
    }

    public ArrayList<String> getUserImCodeList() {
        return userImCodeList;
    }

    public void setUserImCodeList(ArrayList<String> userImCodeList) {
        this.userImCodeList = userImCodeList;
    }

    public String getMsgSkipModel() {
        return msgSkipModel;
    }

    public void setMsgSkipModel(String msgSkipModel) {
        this.msgSkipModel = msgSkipModel;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGronpName() {
        return gronpName;
    }

    public void setGronpName(String gronpName) {
        this.gronpName = gronpName;
    }

    /**
     * Fields are written in declaration order to match the Parcel constructor, ending with
     * gronpName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(orderId);
        dest.writeString(orderName);
        dest.writeString(orderCreateTime);
        dest.writeString(orderContent);
        // A null list is written as length -1 and comes back as null.
        dest.writeStringList(userNameList);
        dest.writeStringList(userImCodeList);
        dest.writeString(msgSkipModel);
        dest.writeString(planEndTime);
        dest.writeString(imageUrl);
        dest.writeInt(type);
        dest.writeString(gronpName);
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents, such as file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a MessageOrderBeanNew.
     */
    public static final Creator<MessageOrderBeanNew> CREATOR = new Creator<MessageOrderBeanNew>() {
        @Override
        public MessageOrderBeanNew createFromParcel(Parcel in) {
            return new MessageOrderBeanNew(in);
        }

        @Override
        public MessageOrderBeanNew[] newArray(int size) {
            return new MessageOrderBeanNew[size];
        }
    };
}
