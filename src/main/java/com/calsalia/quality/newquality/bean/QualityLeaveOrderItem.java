/*
 * Carries one order record made of strings, ints and two string lists, set through plain setters
 * and read through getters, and moves it between Android components as a Parcel. writeToParcel and
 * the Parcel constructor are a matched pair: the writer emits each field in a fixed sequence and
 * the constructor reads the fields back in that same sequence. CREATOR is the entry point the
 * platform uses to call that constructor. The parcel sequence is not the field declaration order,
 * so these two methods, not the field list, define the stream layout. No field is checked or
 * derived here, and every value passes through unchanged.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:请假单详情
 */
public class QualityLeaveOrderItem implements Parcelable {

    /**
     * Times, the day count and the codes are kept as strings, so no parsing or format check
     * happens in this class.
     */
    private String createUserId;
    private int orderTypeCode;
    private String regionNames;
    private String approvalUserName;
    private String orderId;
    private String approvalTime;
    private String createUserName;
    private String message;
    private String orderMemo;
    private String toast;
    private String taskCode;
    private String createTime;
    private String statusName;
    private String dayNum;
    private String orderCode;
    private String orderEndTime;
    private String approvalUserId;
    private String taskTitle;
    private String refTaskId;
    private String rejectedMemo;
    private String orderStartTime;
    /**
     * status, closeTag, oneselfFlag and orderTypeCode are raw ints that stay 0 until a setter or
     * the Parcel constructor assigns them.
     */
    private int status;
    private int closeTag;
    private String closeTagName;
    private int oneselfFlag;
    /**
     * imgUrlList is an ArrayList while regionIdList is a List. Both are parcelled with
     * writeStringList and rebuilt as ArrayList by createStringArrayList, and a null list comes
     * back as null after the round trip.
     */
    private ArrayList<String> imgUrlList;
    private List<String> regionIdList;

    /**
     * Leaves every reference null and every int 0, for callers that fill the object through
     * setters.
     */
    public QualityLeaveOrderItem(){}

    /**
     * Must read in exactly the order writeToParcel writes, starting with imgUrlList and ending
     * with oneselfFlag. A Parcel stores no field names, so one swapped or missing read shifts
     * every later value; for example, an int would be read where a string was written.
     */
    protected QualityLeaveOrderItem(Parcel in) {
        imgUrlList = in.createStringArrayList();
        createUserId = in.readString();
        orderTypeCode = in.readInt();
        regionNames = in.readString();
        approvalUserName = in.readString();
        orderId = in.readString();
        approvalTime = in.readString();
        createUserName = in.readString();
        message = in.readString();
        orderMemo = in.readString();
        toast = in.readString();
        taskCode = in.readString();
        createTime = in.readString();
        // regionIdList sits between createTime and statusName in the stream, matching its write
        // position.
        regionIdList = in.createStringArrayList();
        statusName = in.readString();
        dayNum = in.readString();
        orderCode = in.readString();
        orderEndTime = in.readString();
        approvalUserId = in.readString();
        taskTitle = in.readString();
        refTaskId = in.readString();
        rejectedMemo = in.readString();
        orderStartTime = in.readString();
        status = in.readInt();
        closeTag = in.readInt();
        closeTagName = in.readString();
        oneselfFlag = in.readInt();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to size arrays of them;
     * createFromParcel only delegates to the Parcel constructor.
     */
    public static final Creator<QualityLeaveOrderItem> CREATOR = new Creator<QualityLeaveOrderItem>() {
        @Override
        public QualityLeaveOrderItem createFromParcel(Parcel in) {
            return new QualityLeaveOrderItem(in);
        }

        @Override
        public QualityLeaveOrderItem[] newArray(int size) {
            return new QualityLeaveOrderItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes a length, or a null marker, followed by each string, which is
        // what createStringArrayList expects on the read side. The flags argument is not used.
        dest.writeStringList(imgUrlList);
        dest.writeString(createUserId);
        dest.writeInt(orderTypeCode);
        dest.writeString(regionNames);
        dest.writeString(approvalUserName);
        dest.writeString(orderId);
        dest.writeString(approvalTime);
        dest.writeString(createUserName);
        dest.writeString(message);
        dest.writeString(orderMemo);
        dest.writeString(toast);
        dest.writeString(taskCode);
        dest.writeString(createTime);
        dest.writeStringList(regionIdList);
        dest.writeString(statusName);
        dest.writeString(dayNum);
        dest.writeString(orderCode);
        dest.writeString(orderEndTime);
        dest.writeString(approvalUserId);
        dest.writeString(taskTitle);
        dest.writeString(refTaskId);
        dest.writeString(rejectedMemo);
        dest.writeString(orderStartTime);
        // The stream ends with status, closeTag, closeTagName and oneselfFlag. A new field has to
        // go at the same position here and in the constructor, or every read after it misaligns.
        dest.writeInt(status);
        dest.writeInt(closeTag);
        dest.writeString(closeTagName);
        dest.writeInt(oneselfFlag);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setImgUrlList( ArrayList<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    /**
     * Returns the held list itself, so a caller that modifies it modifies this object.
     */
    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setOrderTypeCode(int orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public int getOrderTypeCode() {
        return orderTypeCode;
    }

    public void setRegionNames(String regionNames) {
        this.regionNames = regionNames;
    }

    public String getRegionNames() {
        return regionNames;
    }

    public void setApprovalUserName(String approvalUserName) {
        this.approvalUserName = approvalUserName;
    }

    public String getApprovalUserName() {
        return approvalUserName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getToast() {
        return toast;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setRegionIdList( List<String> regionIdList) {
        this.regionIdList = regionIdList;
    }

    public List<String> getRegionIdList() {
        return regionIdList;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setApprovalUserId(String approvalUserId) {
        this.approvalUserId = approvalUserId;
    }

    public String getApprovalUserId() {
        return approvalUserId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setRefTaskId(String refTaskId) {
        this.refTaskId = refTaskId;
    }

    public String getRefTaskId() {
        return refTaskId;
    }

    public void setRejectedMemo(String rejectedMemo) {
        this.rejectedMemo = rejectedMemo;
    }

    public String getRejectedMemo() {
        return rejectedMemo;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getCloseTag() {
        return closeTag;
    }

    public void setCloseTag(int closeTag) {
        this.closeTag = closeTag;
    }

    public String getCloseTagName() {
        return closeTagName;
    }

    public void setCloseTagName(String closeTagName) {
        this.closeTagName = closeTagName;
    }

    public int getOneselfFlag() {
        return oneselfFlag;
    }

    public void setOneselfFlag(int oneselfFlag) {
        this.oneselfFlag = oneselfFlag;
    }
}
