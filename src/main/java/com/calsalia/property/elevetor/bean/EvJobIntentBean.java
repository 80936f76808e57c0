/*
 * Carries one order's values as public fields in a single Parcelable so they can be handed between
 * components: ids, names, timing longs, a fault-part list, a worker list, an offline job bean and
 * a flag. writeToParcel and the Parcel constructor walk the same 22 fields in the same order, so a
 * new field must be added at the same position in both.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.offline.bean.OfflineJobBean;

import java.util.ArrayList;
import java.util.List;

public class EvJobIntentBean implements Parcelable {

    public int orderId;
    public String orderCode;
    public String regionId;
    public String orderTypeName;
    public String failureSystemName;
    public int orderReviewId;
    /**
     * Written with writeTypedList, so no element class names are stored and reading needs the
     * element type's CREATOR.
     */
    public ArrayList<OrderLiftFixChangeVoListEntity> faultPartss;
    public OfflineJobBean offLineOrderBean;
    public String equipmentCode;
    public List<HandlerEntity.DataEntity.UserListEntity> searchList;
    public int selectWorkerType;
    public String phoneNumber;
    public int equipmentId;
    public String supplierId;
    public long orderTypeId;
    public long handleTime;
    public long planBeginTime;
    public long planEndTime;
    public long standardTime;
    public boolean inspectionItemsIsSubmit;
    public String equipmentName;
    public int orderCategory;

    public EvJobIntentBean() {

    }


    protected EvJobIntentBean(Parcel in) {
        orderId = in.readInt();
        orderCode = in.readString();
        regionId = in.readString();
        orderTypeName = in.readString();
        failureSystemName = in.readString();
        orderReviewId = in.readInt();
        // createTypedArrayList returns null when the list was null at write time, so this field
        // can be null after unparcelling.
        faultPartss = in.createTypedArrayList(OrderLiftFixChangeVoListEntity.CREATOR);
        // Null is preserved here too, because writeParcelable stores a null class name for a null
        // bean.
        offLineOrderBean = in.readParcelable(OfflineJobBean.class.getClassLoader());
        equipmentCode = in.readString();
        searchList = in.createTypedArrayList(HandlerEntity.DataEntity.UserListEntity.CREATOR);
        selectWorkerType = in.readInt();
        phoneNumber = in.readString();
        equipmentId = in.readInt();
        supplierId = in.readString();
        orderTypeId = in.readLong();
        handleTime = in.readLong();
        planBeginTime = in.readLong();
        planEndTime = in.readLong();
        standardTime = in.readLong();
        // Boolean read back from a single byte; any non-zero value is true.
        inspectionItemsIsSubmit = in.readByte() != 0;
        equipmentName = in.readString();
        orderCategory = in.readInt();
    }

    public static final Creator<EvJobIntentBean> CREATOR = new Creator<EvJobIntentBean>() {
        @Override
        public EvJobIntentBean createFromParcel(Parcel in) {
            return new EvJobIntentBean(in);
        }

        @Override
        public EvJobIntentBean[] newArray(int size) {
            return new EvJobIntentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(orderCode);
        dest.writeString(regionId);
        dest.writeString(orderTypeName);
        dest.writeString(failureSystemName);
        dest.writeInt(orderReviewId);
        dest.writeTypedList(faultPartss);
        dest.writeParcelable(offLineOrderBean, flags);
        dest.writeString(equipmentCode);
        dest.writeTypedList(searchList);
        dest.writeInt(selectWorkerType);
        dest.writeString(phoneNumber);
        dest.writeInt(equipmentId);
        dest.writeString(supplierId);
        dest.writeLong(orderTypeId);
        dest.writeLong(handleTime);
        dest.writeLong(planBeginTime);
        dest.writeLong(planEndTime);
        dest.writeLong(standardTime);
        // Encodes the flag as 1 or 0 to mirror the readByte check in the constructor.
        dest.writeByte((byte) (inspectionItemsIsSubmit ? 1 : 0));
        dest.writeString(equipmentName);
        dest.writeInt(orderCategory);
    }
}
