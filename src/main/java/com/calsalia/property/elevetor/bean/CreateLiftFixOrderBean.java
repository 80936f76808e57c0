/*
 * Parcelable form data for creating a lift repair order: target, failure system, content, user and
 * handler details plus a list of attachments. writeToParcel and the Parcel constructor walk the
 * same 21 fields in the same order, each with a matching read and write type, so the bean rebuilds
 * intact when passed between Android components. The attachment list goes through writeValue and
 * readValue, and each element uses AttachListEntity's own Parcelable code.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CreateLiftFixOrderBean implements Parcelable {
    public String submitTime;
    public boolean btnEnable;
    public String targetName;
    public String susSysName;
    public String failuredesName;
    public List<AttachListEntity> attachCreateList;
    public int orderId;
    public int orderSource;
    public int orderTypeId;
    public int failureSystem;
    public String failureSystemName;
    public String fmOrderId;
    public String orderContent;
    public String regionId;
    /**
     * targetId is the only long among the fields, so it alone uses writeLong and readLong.
     */
    public long targetId;
    public String targetType;
    public String userName;
    public String userId;
    public String handlerId;
    public String handlerName;
    public String phoneNumber;

    public CreateLiftFixOrderBean() {
    }

    protected CreateLiftFixOrderBean(Parcel in) {
        this.submitTime = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.btnEnable = in.readByte() != 0;
        this.targetName = in.readString();
        this.susSysName = in.readString();
        this.failuredesName = in.readString();
        // readValue needs a class loader that can find AttachListEntity, and this class's loader
        // works because the nested class comes from the same place; a null list written by
        // writeValue reads back as null.
        this.attachCreateList = (List<AttachListEntity>) in.readValue(CreateLiftFixOrderBean.class.getClassLoader());
        this.orderId = in.readInt();
        this.orderSource = in.readInt();
        this.orderTypeId = in.readInt();
        this.failureSystem = in.readInt();
        this.failureSystemName = in.readString();
        this.fmOrderId = in.readString();
        this.orderContent = in.readString();
        this.regionId = in.readString();
        // Must stay readLong to match writeLong; reading it as an int would misalign every field
        // after it.
        this.targetId = in.readLong();
        this.targetType = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.handlerId = in.readString();
        this.handlerName = in.readString();
        this.phoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.submitTime);
        dest.writeByte(this.btnEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.targetName);
        dest.writeString(this.susSysName);
        dest.writeString(this.failuredesName);
        // writeValue accepts a null list and tags each Parcelable element with its class name,
        // which is what lets readValue rebuild AttachListEntity objects.
        dest.writeValue(this.attachCreateList);
        dest.writeInt(this.orderId);
        dest.writeInt(this.orderSource);
        dest.writeInt(this.orderTypeId);
        dest.writeInt(this.failureSystem);
        dest.writeString(this.failureSystemName);
        dest.writeString(this.fmOrderId);
        dest.writeString(this.orderContent);
        dest.writeString(this.regionId);
        dest.writeLong(this.targetId);
        dest.writeString(this.targetType);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.handlerId);
        dest.writeString(this.handlerName);
        dest.writeString(this.phoneNumber);
    }

    public static final Creator<CreateLiftFixOrderBean> CREATOR = new Creator<CreateLiftFixOrderBean>() {
        @Override
        public CreateLiftFixOrderBean createFromParcel(Parcel source) {
            return new CreateLiftFixOrderBean(source);
        }

        @Override
        public CreateLiftFixOrderBean[] newArray(int size) {
            return new CreateLiftFixOrderBean[size];
        }
    };

    /**
     * One attachment in the create form, a lighter counterpart of AttachEntity with no type name
     * or review id.
     */
    public static class AttachListEntity implements Parcelable {
        public String adjunctUrl;
        public int adjunctType;
        public String location;
        public long locationTime;

        public AttachListEntity() {
        }

        /**
         * Read order mirrors writeToParcel: url, type, location, then time.
         */
        protected AttachListEntity(Parcel in) {
            this.adjunctUrl = in.readString();
            this.adjunctType = in.readInt();
            this.location = in.readString();
            this.locationTime = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adjunctUrl);
            dest.writeInt(this.adjunctType);
            dest.writeString(this.location);
            dest.writeLong(this.locationTime);
        }

        public static final Creator<AttachListEntity> CREATOR = new Creator<AttachListEntity>() {
            @Override
            public AttachListEntity createFromParcel(Parcel source) {
                return new AttachListEntity(source);
            }

            @Override
            public AttachListEntity[] newArray(int size) {
                return new AttachListEntity[size];
            }
        };
    }
}
