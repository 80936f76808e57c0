/*
 * Holds one reply to an order, with a memo, user and organisation identifiers, a phone number, an
 * optional sound recording, reason and target names, and a list of attachments, and flattens it
 * into an Android Parcel. writeToParcel emits fourteen int, long and string fields and then the
 * attachment list. The Parcel constructor reads them in the identical sequence, because a Parcel
 * holds no field names and any mismatch shifts every later value. Attachments travel through
 * Parcel.writeList as Java-serialized AttachReplyListBean objects. The bean itself is embedded in
 * FmOfflineOrderRequestBean through writeTypedList and this class's CREATOR.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmReplyRequestBean implements Parcelable {
    private int isApp;
    /**
     * Written and read as a long, so the full 64-bit value survives the Parcel. This class does
     * not fix the unit.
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
    private int orderCategory;
    private String reason1Name;
    private String reason2Name;
    private String targetName;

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

    public void setAttachReplyList(List<AttachReplyListBean> attachReplyList) {
        this.attachReplyList = attachReplyList;
    }

    /**
     * Although it is declared after the accessors, this field is written last and read last in the
     * Parcel order. getAttachReplyList returns this same list object, so a caller that changes the
     * returned list changes this bean.
     */
    private List<AttachReplyListBean> attachReplyList;

    public FmReplyRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These fourteen fields follow their declaration order. writeString accepts null and
        // readString returns it as null, so unset strings round-trip as null.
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
        // writeList writes the element count and then each element tagged with its type.
        // AttachReplyListBean items go through Java serialization, and a null list is written as
        // count -1.
        dest.writeList(this.attachReplyList);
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
        // The list must exist before readList, because readList only appends into the list it is
        // given. When the count is -1, from a null list, nothing is appended, so a null attachment
        // list comes back as an empty ArrayList, not null.
        this.attachReplyList = new ArrayList<AttachReplyListBean>();
        // The class loader resolves the classes of the serialized attachment elements as they are
        // read.
        in.readList(this.attachReplyList, AttachReplyListBean.class.getClassLoader());
    }

    /**
     * Used by FmOfflineOrderRequestBean's createTypedArrayList to rebuild reply lists, and by
     * Android wherever this bean is read from a Parcel.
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
     * Serializable so that Parcel.writeList can marshal the attachments.
     */
    public static class AttachReplyListBean implements Serializable {
        /**
         * All six fields go through Java's default serialization, since the class declares neither
         * writeObject nor serialVersionUID. The writing and reading sides must therefore hold the
         * same field layout of this class.
         */
        private int adjunctType;
        private String adjunctTypeName;
        private String adjunctUrl;
        private int orderReviewId;
        private String location;
        /**
         * Each attachment keeps its own long timestamp, separate from the reply's own
         * locationTime.
         */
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
