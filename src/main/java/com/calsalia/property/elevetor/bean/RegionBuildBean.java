/*
 * Holds a list of region and building entries plus an updateTime string. Each entry is Parcelable
 * and carries its own list of equipment records. Those records repeat the region and building ids
 * and names of their parent entry, with nothing keeping the two in step.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionBuildBean implements Serializable {
    public DataEntity data;
    public int code;

    public static class DataEntity implements Serializable {
        public List<ListEntity> list;
        /**
         * A raw string; this class neither parses nor compares it.
         */
        public String updateTime;

        public static class ListEntity implements Parcelable {
            public String regionId;
            public String regionName;
            public List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipmentList;
            public String buildingId;
            public String buildingName;
            public String facilityName;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.regionId);
                dest.writeString(this.regionName);
                // writeList writes each equipment record through its Serializable form, because
                // EquipmentListEntity is not Parcelable. The order here must match the Parcel
                // constructor.
                dest.writeList(this.equipmentList);
                dest.writeString(this.buildingId);
                dest.writeString(this.buildingName);
                dest.writeString(this.facilityName);
            }

            public ListEntity() {
            }

            protected ListEntity(Parcel in) {
                this.regionId = in.readString();
                this.regionName = in.readString();
                // readList fills an existing list, so it is created first. A null equipmentList
                // written above therefore reads back as an empty list.
                this.equipmentList = new ArrayList<>();
                in.readList(this.equipmentList, EquipmentListEntity.class.getClassLoader());
                this.buildingId = in.readString();
                this.buildingName = in.readString();
                this.facilityName = in.readString();
            }

            /**
             * Android looks up this public static CREATOR by name when rebuilding entries from a
             * Parcel.
             */
            public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
                @Override
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                @Override
                public ListEntity[] newArray(int size) {
                    return new ListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public static class EquipmentListEntity implements Serializable {
                public int equipmentId;
                public String maintenanceCompany;
                public String equipmentCode;
                public String regionId;
                public String regionName;
                public String buildingId;
                public String buildingName;
                public String equipmentName;
                public String location;
                public String productCode;
            }
        }
    }
}
