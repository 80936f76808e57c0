/*
 * Parcelable that carries a region id, an int equipment id and an equipment name, with a getter
 * and setter for each. writeToParcel appears before the Parcel constructor in the file, but both
 * use the same order, region id, then equipment id, then name, and that order must stay aligned.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EvCheckItemToReportBean implements Parcelable {
    private String regionId;
    private int equipmentId;
    private String equipmentName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.regionId);
        // equipmentId is an int on both sides via writeInt and readInt; changing its type means
        // changing both calls together.
        dest.writeInt(this.equipmentId);
        dest.writeString(this.equipmentName);
    }

    public EvCheckItemToReportBean() {
    }

    protected EvCheckItemToReportBean(Parcel in) {
        this.regionId = in.readString();
        this.equipmentId = in.readInt();
        this.equipmentName = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<EvCheckItemToReportBean> CREATOR = new Creator<EvCheckItemToReportBean>() {
        @Override
        public EvCheckItemToReportBean createFromParcel(Parcel source) {
            return new EvCheckItemToReportBean(source);
        }

        @Override
        public EvCheckItemToReportBean[] newArray(int size) {
            return new EvCheckItemToReportBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }
}
