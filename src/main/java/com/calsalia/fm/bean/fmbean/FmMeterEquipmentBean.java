/*
 * Holds a message, a toast, a totalCount and three lists (equipment categories, facilities and
 * meter equipment) and carries them between components as a Parcelable. writeToParcel and the
 * Parcel constructor walk the fields in the same order, lists last, each list written with
 * writeTypedList and rebuilt through its element class's CREATOR. EquipmentCategoryListBean is a
 * flat Parcelable with no child list, so its part of the stream is only strings and ints
 * interleaved.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FmMeterEquipmentBean implements Parcelable {
    private String message;
    private String toast;
    /**
     * totalCount is parcelled on its own; nothing here ties it to how many elements the lists
     * hold.
     */
    private int totalCount;
    /**
     * Declared as ArrayList, matching what createTypedArrayList returns, so the constructor can
     * assign its result directly.
     */
    private ArrayList<EquipmentCategoryListBean> equipmentCategoryList;
    private ArrayList<FacilityListBean> facilityList;
    private ArrayList<MeterEquipmentListBean> meterEquipmentList;

    public FmMeterEquipmentBean() {
    }

    /**
     * Reads message, toast, totalCount, then the category, facility and meter equipment lists, the
     * order writeToParcel writes them. A list written as null comes back null rather than empty.
     */
    protected FmMeterEquipmentBean(Parcel in) {
        message = in.readString();
        toast = in.readString();
        totalCount = in.readInt();
        equipmentCategoryList = in.createTypedArrayList(EquipmentCategoryListBean.CREATOR);
        facilityList = in.createTypedArrayList(FacilityListBean.CREATOR);
        meterEquipmentList = in.createTypedArrayList(MeterEquipmentListBean.CREATOR);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<EquipmentCategoryListBean> getEquipmentCategoryList() {
        return equipmentCategoryList;
    }

    public void setEquipmentCategoryList(ArrayList<EquipmentCategoryListBean> equipmentCategoryList) {
        this.equipmentCategoryList = equipmentCategoryList;
    }

    public ArrayList<FacilityListBean> getFacilityList() {
        return facilityList;
    }

    public void setFacilityList(ArrayList<FacilityListBean> facilityList) {
        this.facilityList = facilityList;
    }

    public ArrayList<MeterEquipmentListBean> getMeterEquipmentList() {
        return meterEquipmentList;
    }

    public void setMeterEquipmentList(ArrayList<MeterEquipmentListBean> meterEquipmentList) {
        this.meterEquipmentList = meterEquipmentList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(toast);
        dest.writeInt(totalCount);
        // The three lists are written back to back, each prefixed by its own count; swapping two
        // here without swapping the reads would rebuild elements with the wrong CREATOR.
        dest.writeTypedList(equipmentCategoryList);
        dest.writeTypedList(facilityList);
        dest.writeTypedList(meterEquipmentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name; newArray only allocates an empty array.
     */
    public static final Creator<FmMeterEquipmentBean> CREATOR = new Creator<FmMeterEquipmentBean>() {
        @Override
        public FmMeterEquipmentBean createFromParcel(Parcel in) {
            return new FmMeterEquipmentBean(in);
        }

        @Override
        public FmMeterEquipmentBean[] newArray(int size) {
            return new FmMeterEquipmentBean[size];
        }
    };

    /**
     * One equipment category entry with string ids and int level and type; superiorId is carried
     * as given, with no check against other entries.
     */
    public static class EquipmentCategoryListBean implements Parcelable {
        private String equipmentCategoryId;
        private int equipmentCategoryLevel;
        private String equipmentCategoryName;
        private String superiorId;
        private int type;

        public EquipmentCategoryListBean() {
        }

        /**
         * Alternates strings and ints: id, level, name, superiorId, type. Reading a string where
         * an int was written corrupts every field after it.
         */
        protected EquipmentCategoryListBean(Parcel in) {
            equipmentCategoryId = in.readString();
            equipmentCategoryLevel = in.readInt();
            equipmentCategoryName = in.readString();
            superiorId = in.readString();
            type = in.readInt();
        }

        public String getEquipmentCategoryId() {
            return equipmentCategoryId;
        }

        public void setEquipmentCategoryId(String equipmentCategoryId) {
            this.equipmentCategoryId = equipmentCategoryId;
        }

        public int getEquipmentCategoryLevel() {
            return equipmentCategoryLevel;
        }

        public void setEquipmentCategoryLevel(int equipmentCategoryLevel) {
            this.equipmentCategoryLevel = equipmentCategoryLevel;
        }

        public String getEquipmentCategoryName() {
            return equipmentCategoryName;
        }

        public void setEquipmentCategoryName(String equipmentCategoryName) {
            this.equipmentCategoryName = equipmentCategoryName;
        }

        public String getSuperiorId() {
            return superiorId;
        }

        public void setSuperiorId(String superiorId) {
            this.superiorId = superiorId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(equipmentCategoryId);
            dest.writeInt(equipmentCategoryLevel);
            dest.writeString(equipmentCategoryName);
            dest.writeString(superiorId);
            dest.writeInt(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer bean to rebuild equipmentCategoryList.
         */
        public static final Creator<EquipmentCategoryListBean> CREATOR = new Creator<EquipmentCategoryListBean>() {
            @Override
            public EquipmentCategoryListBean createFromParcel(Parcel in) {
                return new EquipmentCategoryListBean(in);
            }

            @Override
            public EquipmentCategoryListBean[] newArray(int size) {
                return new EquipmentCategoryListBean[size];
            }
        };
    }
}
