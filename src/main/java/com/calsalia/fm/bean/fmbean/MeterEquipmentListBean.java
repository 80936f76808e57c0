/*
 * Holds one equipment entry (a code, a name and a selected flag) and implements Parcelable so it
 * can be passed in a Bundle or Intent. writeToParcel and the Parcel constructor must write and
 * read the fields in the same order.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeterEquipmentListBean implements Parcelable {
    private String equipmentCode;
    private String equipmentName;
    private boolean selected;

    public MeterEquipmentListBean() {
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: code, name, then selected. Adding a
     * field means adding it at the same position in both methods.
     */
    protected MeterEquipmentListBean(Parcel in) {
        this.equipmentCode = in.readString();
        this.equipmentName = in.readString();
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.equipmentCode);
        dest.writeString(this.equipmentName);
        // selected is written as byte 1 or 0, and the constructor reads any nonzero byte back as
        // true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * CREATOR is the static field that the Parcelable contract uses to rebuild instances. newArray
     * only allocates an array whose slots are all null.
     */
    public static final Creator<MeterEquipmentListBean> CREATOR = new Creator<MeterEquipmentListBean>() {
        @Override
        public MeterEquipmentListBean createFromParcel(Parcel source) {
            return new MeterEquipmentListBean(source);
        }

        @Override
        public MeterEquipmentListBean[] newArray(int size) {
            return new MeterEquipmentListBean[size];
        }
    };
}
