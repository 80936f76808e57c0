/*
 * Carries one room's billing context between Android components as a Parcelable: region, contact
 * person, room, payment status, bill ids and fee item. writeToParcel flattens the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two sequences must be changed together. The getters and setters hold no logic and
 * store the references they are given.
 */
package com.taldabex.paylevyfee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class IntentBillBean implements Parcelable {

    private String regionId;//社区Id
    private String regionName;//社区的名称

    private String personId;

    private String personName;

    private String mobileNo;

    /**
     * 房间Id
     */
    private String roomId;
    /**
     * 房间排序字段
     */
    private String roomSign;
    /**
     * 房间名称
     */
    private String roomName;

    private int payStatus;

    /**
     * Written with writeStringList and rebuilt as a new ArrayList by createStringArrayList, so the
     * receiver gets its own list; a null list stays null across the parcel.
     */
    private List<String> billIds;

    private String feeInterval;

    private String feeName;//收费项的名称

    private BigDecimal debtAmount;//房间欠费金额

    public IntentBillBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: eight strings, the payStatus int, the bill
     * id list, then two strings. Reading out of order would shift every later field onto the wrong
     * value or type.
     */
    protected IntentBillBean(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
        personId = in.readString();
        personName = in.readString();
        mobileNo = in.readString();
        roomId = in.readString();
        roomSign = in.readString();
        roomName = in.readString();
        payStatus = in.readInt();
        billIds = in.createStringArrayList();
        feeInterval = in.readString();
        feeName = in.readString();
    }

    /**
     * Lets a Parcel, such as Intent extras, rebuild instances; createFromParcel hands off to the
     * protected constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<IntentBillBean> CREATOR = new Creator<IntentBillBean>() {
        @Override
        public IntentBillBean createFromParcel(Parcel in) {
            return new IntentBillBean(in);
        }

        @Override
        public IntentBillBean[] newArray(int size) {
            return new IntentBillBean[size];
        }
    };

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomSign() {
        return roomSign;
    }

    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public List<String> getBillIds() {
        return billIds;
    }

    public void setBillIds(List<String> billIds) {
        this.billIds = billIds;
    }

    public String getFeeInterval() {
        return feeInterval;
    }

    public void setFeeInterval(String feeInterval) {
        this.feeInterval = feeInterval;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public BigDecimal getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(BigDecimal debtAmount) {
        this.debtAmount = debtAmount;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format; keep it in step with the Parcel
        // constructor, which expects regionId first and feeName last.
        dest.writeString(this.regionId);
        dest.writeString(this.regionName);
        dest.writeString(this.personId);
        dest.writeString(this.personName);
        dest.writeString(this.mobileNo);
        dest.writeString(this.roomId);
        dest.writeString(this.roomSign);
        dest.writeString(this.roomName);
        dest.writeInt(this.payStatus);
        dest.writeStringList(this.billIds);
        dest.writeString(this.feeInterval);
        dest.writeString(this.feeName);
    }
}
