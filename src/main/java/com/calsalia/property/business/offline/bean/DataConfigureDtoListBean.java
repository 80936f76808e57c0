/*
 * Holds one data-configure entry so that it can travel in a Parcel: sixteen String fields and two
 * int fields, dataType and required. It is used only through plain getters and setters.
 * writeToParcel and the Parcel constructor define the wire format together by writing and reading
 * the eighteen fields in the same fixed order. CREATOR rebuilds instances through that
 * constructor. Adding a field means appending it at the same position in both methods.
 */
package com.calsalia.property.business.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataConfigureDtoListBean implements Parcelable{

    /**
     * Leaves every String null and both ints 0; the fields are then filled through the setters.
     */
    public DataConfigureDtoListBean() {

    }

    private String checkList;
    private String checkMap;
    private String dataConfigureId;
    /**
     * One of only two int fields, so it is written with writeInt and read with readInt at the same
     * position.
     */
    private int dataType;
    private String field;
    private String ifApp;
    private String managementGranularity;
    private String name;
    private String organId;
    private String readonly;
    /**
     * The other int field, written and read as an int in eleventh place.
     */
    private int required;
    private String type;
    private String value;
    private String valueName;
    private String regionId;
    private String groupId;
    /**
     * Written and read seventeenth, just before equipmentStatus.
     */
    private String facilityStatus;

    /**
     * Written and read last, so a field added after it has to be appended after it in both
     * writeToParcel and the Parcel constructor.
     */
    private String equipmentStatus;

    public String getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getFacilityStatus() {
        return facilityStatus;
    }

    public void setFacilityStatus(String facilityStatus) {
        this.facilityStatus = facilityStatus;
    }



    public String getCheckMap() {
        return checkMap;
    }

    public void setCheckMap(String checkMap) {
        this.checkMap = checkMap;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCheckList() {
        return checkList;
    }

    public void setCheckList(String checkList) {
        this.checkList = checkList;
    }

    public String getDataConfigureId() {
        return dataConfigureId;
    }

    public void setDataConfigureId(String dataConfigureId) {
        this.dataConfigureId = dataConfigureId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getIfApp() {
        return ifApp;
    }

    public void setIfApp(String ifApp) {
        this.ifApp = ifApp;
    }

    public String getManagementGranularity() {
        return managementGranularity;
    }

    public void setManagementGranularity(String managementGranularity) {
        this.managementGranularity = managementGranularity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the format: Parcel has no field names, so if a field is moved or
        // dropped here but not in the Parcel constructor, every field read after it lands in the
        // wrong variable, and an int may be read where a String was written.
        dest.writeString(this.checkList);
        dest.writeString(this.checkMap);
        dest.writeString(this.dataConfigureId);
        dest.writeInt(this.dataType);
        dest.writeString(this.field);
        dest.writeString(this.ifApp);
        dest.writeString(this.managementGranularity);
        dest.writeString(this.name);
        dest.writeString(this.organId);
        dest.writeString(this.readonly);
        dest.writeInt(this.required);
        dest.writeString(this.type);
        dest.writeString(this.value);
        // valueName, regionId and groupId follow value in the same order the constructor reads
        // them back.
        dest.writeString(this.valueName);
        dest.writeString(this.regionId);
        dest.writeString(this.groupId);
        dest.writeString(this.facilityStatus);
        dest.writeString(this.equipmentStatus);
    }

    /**
     * Reads fields in the same order writeToParcel writes them: checkList first, equipmentStatus last.
     */
    public DataConfigureDtoListBean(Parcel in) {
        this.checkList = in.readString();
        this.checkMap = in.readString();
        this.dataConfigureId = in.readString();
        this.dataType = in.readInt();
        this.field = in.readString();
        this.ifApp = in.readString();
        this.managementGranularity = in.readString();
        this.name = in.readString();
        this.organId = in.readString();
        this.readonly = in.readString();
        this.required = in.readInt();
        this.type = in.readString();
        this.value = in.readString();
        this.valueName = in.readString();
        this.regionId = in.readString();
        this.groupId = in.readString();
        this.facilityStatus = in.readString();
        this.equipmentStatus = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel the bean, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Parcelable.Creator<DataConfigureDtoListBean> CREATOR = new Parcelable.Creator<DataConfigureDtoListBean>() {
        @Override
        public DataConfigureDtoListBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads fields in write order.
            return new DataConfigureDtoListBean(source);
        }

        @Override
        public DataConfigureDtoListBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel's typed-array reading.
            return new DataConfigureDtoListBean[size];
        }
    };
}
