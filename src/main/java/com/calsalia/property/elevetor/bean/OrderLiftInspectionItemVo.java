/*
 * Represents one inspection item and carries it between Android components as a Parcelable, with
 * Serializable also declared. Most state is private behind plain getters and setters that store
 * and return values unchanged; the two attachment lists are public. The Parcel constructor and
 * writeToParcel must list the same 17 fields in the same order with matching read and write calls.
 * A Parcel has no field names, so a single mismatch shifts every later value.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import java.util.ArrayList;
import java.util.List;

public class OrderLiftInspectionItemVo implements Parcelable, Serializable {
    /**
     * Starts as an empty list so a newly built item can be appended to without a null check. The
     * Parcel constructor replaces it with whatever was written, which is null if the field was set
     * to null before writing.
     */
    public ArrayList<AttachBean> imageAttchList = new ArrayList<>();
    /**
     * Unlike imageAttchList this starts null, so callers must check it before use.
     */
    public List<AttachEntity> imageList;
    private int itemType;
    private boolean itemAbnornalCreateJob;
    private String itemContent;
    private int canPhoto;
    private int canRemark;
    /**
     * optionCheck and optionCheckOriginal are independent strings; no method here copies one into
     * the other or compares them.
     */
    private String optionCheck;
    private List<String> imageUrlList;
    /**
     * photoRedAlert, remarkRedAlert and redalert are three separate flags, and none is derived
     * from the others.
     */
    private boolean photoRedAlert;
    private boolean remarkRedAlert;
    private String itemCode;
    private String itemDescription;
    private String remark;
    private String optionCheckOriginal;
    private OfflineJobBean mAbnornalCreateJobBean;
    private boolean redalert;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isItemAbnornalCreateJob() {
        return itemAbnornalCreateJob;
    }

    public void setItemAbnornalCreateJob(boolean itemAbnornalCreateJob) {
        this.itemAbnornalCreateJob = itemAbnornalCreateJob;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public int getCanPhoto() {
        return canPhoto;
    }

    public void setCanPhoto(int canPhoto) {
        this.canPhoto = canPhoto;
    }

    public int getCanRemark() {
        return canRemark;
    }

    public void setCanRemark(int canRemark) {
        this.canRemark = canRemark;
    }

    public String getOptionCheck() {
        return optionCheck;
    }

    public void setOptionCheck(String optionCheck) {
        this.optionCheck = optionCheck;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this item. The
     * setter likewise keeps the caller's list.
     */
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public boolean isPhotoRedAlert() {
        return photoRedAlert;
    }

    public void setPhotoRedAlert(boolean photoRedAlert) {
        this.photoRedAlert = photoRedAlert;
    }

    public boolean isRemarkRedAlert() {
        return remarkRedAlert;
    }

    public void setRemarkRedAlert(boolean remarkRedAlert) {
        this.remarkRedAlert = remarkRedAlert;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOptionCheckOriginal() {
        return optionCheckOriginal;
    }

    public void setOptionCheckOriginal(String optionCheckOriginal) {
        this.optionCheckOriginal = optionCheckOriginal;
    }

    public OfflineJobBean getmAbnornalCreateJobBean() {
        return mAbnornalCreateJobBean;
    }

    public void setmAbnornalCreateJobBean(OfflineJobBean mAbnornalCreateJobBean) {
        this.mAbnornalCreateJobBean = mAbnornalCreateJobBean;
    }

    public boolean isredalert() {
        return redalert;
    }

    public void setredalert(boolean redalert) {
        this.redalert = redalert;
    }

    public OrderLiftInspectionItemVo() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. readValue returns Object, so the
     * list casts check only the list class, not the element types. A wrong element type fails
     * later, when an element is used as the expected class.
     */
    protected OrderLiftInspectionItemVo(Parcel in) {
        // This class's loader is passed so readValue can resolve element classes such as
        // AttachEntity and AttachBean when rebuilding them.
        this.imageAttchList = (ArrayList<AttachBean>) in.readValue(OrderLiftInspectionItemVo.class.getClassLoader());
        this.imageList = (List<AttachEntity>) in.readValue(OrderLiftInspectionItemVo.class.getClassLoader());
        this.itemType = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true: a written 1 yields
        // true and 0 yields false.
        this.itemAbnornalCreateJob = in.readByte() != 0;
        this.itemContent = in.readString();
        this.canPhoto = in.readInt();
        this.canRemark = in.readInt();
        this.optionCheck = in.readString();
        this.imageUrlList = (List<String>) in.readValue(OrderLiftInspectionItemVo.class.getClassLoader());
        this.photoRedAlert = in.readByte() != 0;
        this.remarkRedAlert = in.readByte() != 0;
        this.itemCode = in.readString();
        this.itemDescription = in.readString();
        this.remark = in.readString();
        this.optionCheckOriginal = in.readString();
        // readValue restores the job bean from the type tag writeValue stored, so it comes back
        // null if it was null when written.
        this.mAbnornalCreateJobBean = (OfflineJobBean) in.readValue(OrderLiftInspectionItemVo.class.getClassLoader());
        this.redalert = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts only types Parcel knows, such as Parcelable, Serializable, lists of
        // those, strings and boxed primitives, and throws a RuntimeException for anything else.
        // Every list element and the job bean must therefore be one of these.
        dest.writeValue(this.imageAttchList);
        dest.writeValue(this.imageList);
        dest.writeInt(this.itemType);
        // true is written as 1 and false as 0, matching the != 0 test in the constructor.
        dest.writeByte(this.itemAbnornalCreateJob ? (byte) 1 : (byte) 0);
        dest.writeString(this.itemContent);
        dest.writeInt(this.canPhoto);
        dest.writeInt(this.canRemark);
        dest.writeString(this.optionCheck);
        dest.writeValue(this.imageUrlList);
        dest.writeByte(this.photoRedAlert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.remarkRedAlert ? (byte) 1 : (byte) 0);
        dest.writeString(this.itemCode);
        dest.writeString(this.itemDescription);
        dest.writeString(this.remark);
        dest.writeString(this.optionCheckOriginal);
        dest.writeValue(this.mAbnornalCreateJobBean);
        dest.writeByte(this.redalert ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this field by the name CREATOR through reflection when unparcelling, so it
     * must stay public, static and named exactly so.
     */
    public static final Creator<OrderLiftInspectionItemVo> CREATOR = new Creator<OrderLiftInspectionItemVo>() {
        @Override
        public OrderLiftInspectionItemVo createFromParcel(Parcel source) {
            return new OrderLiftInspectionItemVo(source);
        }

        @Override
        public OrderLiftInspectionItemVo[] newArray(int size) {
            return new OrderLiftInspectionItemVo[size];
        }
    };

    /**
     * Attachment carried inside the item lists. Its Parcel form is four values in the order
     * string, string, long, int, and the constructor below must read them back in that order.
     */
    public static class AttachEntity implements Parcelable {
        /**
         * Public and settable, but no getter is declared, so readers access the field directly.
         */
        public String adjunctUrl;
        private String location;
        private long locationTime;
        public int orderReviewId;

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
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

        public AttachEntity() {
        }

        protected AttachEntity(Parcel in) {
            this.adjunctUrl = in.readString();
            this.location = in.readString();
            this.locationTime = in.readLong();
            this.orderReviewId = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adjunctUrl);
            dest.writeString(this.location);
            dest.writeLong(this.locationTime);
            dest.writeInt(this.orderReviewId);
        }

        public static final Creator<AttachEntity> CREATOR = new Creator<AttachEntity>() {
            @Override
            public AttachEntity createFromParcel(Parcel source) {
                return new AttachEntity(source);
            }

            @Override
            public AttachEntity[] newArray(int size) {
                return new AttachEntity[size];
            }
        };
    }
}
