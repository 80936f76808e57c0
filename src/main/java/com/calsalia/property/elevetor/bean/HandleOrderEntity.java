/*
 * Carries one order record as public fields plus an attachment list, and copies it into and out of
 * an Android Parcel. writeToParcel and the protected Parcel constructor, reached through CREATOR,
 * handle the same fifteen fields in the same order, mixing ints, one long and strings, so a field
 * added or moved must change in both methods at once.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HandleOrderEntity implements Parcelable {
    /**
     * backLabel : 1
     * equipmentId : 1
     * equipmentName : 3#电梯
     * failureSystem : 1
     * failureSystemName : 轿门
     * isApp : 1
     * isSys : 1
     * locationTime : 1544163672000
     * orderCategory : 1
     * orderId : 14669
     * orderReviewMemo : 回访成功
     * orderSource : 5
     * orderTypeId : 1
     * orderTypeName : 运维工单
     * targetId : 113382
     * targetType : 2
     */

    public int backLabel;
    public int isApp;
    public int isSys;
    public long locationTime;
    public int orderCategory;
    public String orderReviewMemo;
    public int orderSource;
    public String phoneNumber;
    public int targetId;
    public int targetType;
    public int orderId;
    public String equipmentName;
    public String failureSystemName;
    public String orderTypeName;
    /**
     * Parceled last with writeList; the constructor always allocates a new ArrayList before
     * reading, so after unparceling this is not null even if null was written.
     */
    public List<AttachEntity> attachHandleList;

    public HandleOrderEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.backLabel);
        dest.writeInt(this.isApp);
        dest.writeInt(this.isSys);
        // locationTime is the only long here; writing it with writeInt or reading it with readInt
        // would misalign every field after it.
        dest.writeLong(this.locationTime);
        dest.writeInt(this.orderCategory);
        dest.writeString(this.orderReviewMemo);
        dest.writeInt(this.orderSource);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.targetId);
        dest.writeInt(this.targetType);
        dest.writeInt(this.orderId);
        dest.writeString(this.equipmentName);
        dest.writeString(this.failureSystemName);
        dest.writeString(this.orderTypeName);
        dest.writeList(this.attachHandleList);
    }

    protected HandleOrderEntity(Parcel in) {
        this.backLabel = in.readInt();
        this.isApp = in.readInt();
        this.isSys = in.readInt();
        this.locationTime = in.readLong();
        this.orderCategory = in.readInt();
        this.orderReviewMemo = in.readString();
        this.orderSource = in.readInt();
        this.phoneNumber = in.readString();
        this.targetId = in.readInt();
        this.targetType = in.readInt();
        this.orderId = in.readInt();
        this.equipmentName = in.readString();
        this.failureSystemName = in.readString();
        this.orderTypeName = in.readString();
        this.attachHandleList = new ArrayList<AttachEntity>();
        // AttachEntity's class loader lets readList resolve the class names that writeList wrote
        // for each attachment.
        in.readList(this.attachHandleList, AttachEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<HandleOrderEntity> CREATOR = new Parcelable.Creator<HandleOrderEntity>() {
        @Override
        public HandleOrderEntity createFromParcel(Parcel source) {
            return new HandleOrderEntity(source);
        }

        @Override
        public HandleOrderEntity[] newArray(int size) {
            return new HandleOrderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
