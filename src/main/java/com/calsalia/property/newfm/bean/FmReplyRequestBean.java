/*
 * Holds one reply to an order and moves it across an Android Parcel. The reply carries sound
 * details, userId, organId, phone number, reason and target names, and a list of attachments.
 * writeToParcel emits fourteen scalar fields in a fixed order and then the attachment list. The
 * protected constructor reads them back in that same order, so both must always be edited
 * together. Attachments use the nested AttachReplyListBean, which is Serializable rather than
 * Parcelable, so the list travels through Java serialization inside the parcel.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmReplyRequestBean implements Parcelable {

    /**
     * isApp : 0
     * locationTime : 0
     * orderId : 0
     * orderReviewMemo : string
     * organId : string
     * phoneNumber : string
     * soundLength : 0
     * soundUrl : string
     * userId : string
     * userName : string
     * attachReplyList : [{"adjunctType":0,"adjunctUrl":"string","orderReviewId":0}]
     */

    private int isApp;
    /**
     * Stored as a long and moved with writeLong and readLong, unlike the int fields around it.
     * Mixing those calls would shift every field read after it.
     */
    private long locationTime;
    private int orderId;
    private String orderReviewMemo;
    private String organId;
    private String phoneNumber;
    private int soundLength;
    private String soundUrl;
    private String userId;
    private String userName;
    //实际为指派类型
    private int orderCategory;
    //基础编码原因一名称
    private String reason1Name;
    //基础编码原因二名称
    private String reason2Name;
    //基础编码对象名称
    private String targetName;
    /**
     * After unparceling this is never null, because the constructor always starts from a new
     * ArrayList. Before that, it stays null until the setter is called.
     */
    private List<AttachReplyListBean> attachReplyList;

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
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

    public int getSoundLength() {
        return soundLength;
    }

    public void setSoundLength(int soundLength) {
        this.soundLength = soundLength;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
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

    public List<AttachReplyListBean> getAttachReplyList() {
        return attachReplyList;
    }

    public void setAttachReplyList(List<AttachReplyListBean> attachReplyList) {
        this.attachReplyList = attachReplyList;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fourteen scalar fields go first and the attachment list goes last. The protected
     * constructor depends on this exact sequence and on matching types. For example, reading
     * orderCategory with readString instead of readInt would misalign reason1Name, reason2Name and
     * targetName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isApp);
        dest.writeLong(this.locationTime);
        dest.writeInt(this.orderId);
        dest.writeString(this.orderReviewMemo);
        dest.writeString(this.organId);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.soundLength);
        dest.writeString(this.soundUrl);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.orderCategory);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Name);
        dest.writeString(this.targetName);
        // writeList stores each attachment through writeValue, which uses Java serialization
        // because AttachReplyListBean is only Serializable. A null list is written as the count
        // -1.
        dest.writeList(this.attachReplyList);
    }

    public FmReplyRequestBean() {
    }

    protected FmReplyRequestBean(Parcel in) {
        this.isApp = in.readInt();
        this.locationTime = in.readLong();
        this.orderId = in.readInt();
        this.orderReviewMemo = in.readString();
        this.organId = in.readString();
        this.phoneNumber = in.readString();
        this.soundLength = in.readInt();
        this.soundUrl = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.orderCategory = in.readInt();
        this.reason1Name = in.readString();
        this.reason2Name = in.readString();
        this.targetName = in.readString();
        // The list is created here because readList only appends into a list it is given. When -1
        // was written for a null list, nothing is appended, so the field comes back as an empty
        // list rather than null.
        this.attachReplyList = new ArrayList<>();
        // The loader that loaded AttachReplyListBean is passed so each stored value can be
        // resolved to that class when it is read back.
        in.readList(this.attachReplyList, FmReplyRequestBean.AttachReplyListBean.class.getClassLoader());
    }

    /**
     * createTypedArrayList in FmOfflineOrderRequestBean calls this creator to rebuild each reply
     * in its list.
     */
    public static final Creator<FmReplyRequestBean> CREATOR = new Creator<FmReplyRequestBean>() {
        @Override
        public FmReplyRequestBean createFromParcel(Parcel source) {
            return new FmReplyRequestBean(source);
        }

        @Override
        public FmReplyRequestBean[] newArray(int size) {
            return new FmReplyRequestBean[size];
        }
    };

    /**
     * One attachment on a reply, holding a type code, type name, url, review id and photo location
     * data. Because it is serialized rather than parceled, every field must itself be
     * serializable. That holds here, since every field is a primitive or a String.
     */
    public static class AttachReplyListBean implements Serializable {
        /**
         * adjunctType : 0
         * adjunctUrl : string
         */


        private int adjunctType;
        private String adjunctTypeName;
        private String adjunctUrl;
        private int orderReviewId;

        //图片定位信息
        private String location;
        //图片定位时间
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
