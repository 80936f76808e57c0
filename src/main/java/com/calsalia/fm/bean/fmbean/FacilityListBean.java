/*
 * Describes one facility: ten string fields (ids, code, name, category, region, group, location
 * and a QR code relation), a finished flag, and two attached lists of parts from FmMainPartBean
 * and materials from FmFinishRequestBean. The whole object is Parcelable. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order: the strings, a byte for finished, then
 * the part list, then the material list. A Parcel is read by position, so the two sides must stay
 * in that order. Each list is rebuilt from its item type's own CREATOR, so both item types must be
 * Parcelable too.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.newfm.bean.FmFinishRequestBean;

import java.util.List;

public class FacilityListBean implements Parcelable {
    private String facilityId;
    private String facilityCode;
    private String facilityName;
    private String facilityCategoryId;
    private String regionId;
    private String regionName;
    private String groupId;
    private String groupName;
    private String location;
    private String qrCodeRelation;
    /**
     * Defaults to false, and travels through the Parcel as one byte.
     */
    private boolean finished;
    /**
     * Items must be Parcelable and expose a CREATOR, because the Parcel constructor passes
     * PartCategoryItem.CREATOR to createTypedArrayList.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartList;
    /**
     * The same rule applies to the material items, whose class lives in another package and
     * supplies its own CREATOR.
     */
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList;

    public FacilityListBean() {
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityCode() {
        return facilityCode;
    }

    public void setFacilityCode(String facilityCode) {
        this.facilityCode = facilityCode;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getFacilityCategoryId() {
        return facilityCategoryId;
    }

    public void setFacilityCategoryId(String facilityCategoryId) {
        this.facilityCategoryId = facilityCategoryId;
    }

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getQrCodeRelation() {
        return qrCodeRelation;
    }

    public void setQrCodeRelation(String qrCodeRelation) {
        this.qrCodeRelation = qrCodeRelation;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * The accessor names keep the m prefix, as in getmPartList, so callers must use these exact
     * names.
     */
    public List<FmMainPartBean.MainPartCategory.PartCategoryItem> getmPartList() {
        return mPartList;
    }

    public void setmPartList(List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartList) {
        this.mPartList = mPartList;
    }

    public List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getmMaterialList() {
        return mMaterialList;
    }

    public void setmMaterialList(List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList) {
        this.mMaterialList = mMaterialList;
    }

    /**
     * Reads back in the order writeToParcel wrote: facilityId, facilityCode, facilityName,
     * facilityCategoryId, regionId, regionName, groupId, groupName, location, qrCodeRelation,
     * finished, parts, materials. The first ten are all Strings, so a swapped pair would not throw
     * but would put values in the wrong fields.
     */
    protected FacilityListBean(Parcel in) {
        this.facilityId = in.readString();
        this.facilityCode = in.readString();
        this.facilityName = in.readString();
        this.facilityCategoryId = in.readString();
        this.regionId = in.readString();
        this.regionName = in.readString();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.location = in.readString();
        this.qrCodeRelation = in.readString();
        // Any non-zero byte means true; writeToParcel writes 1 for true and 0 for false.
        this.finished = in.readByte() != 0;
        // createTypedArrayList returns a new ArrayList. A list written as null by writeTypedList
        // comes back as null, not as an empty list.
        this.mPartList = in.createTypedArrayList(FmMainPartBean.MainPartCategory.PartCategoryItem.CREATOR);
        this.mMaterialList = in.createTypedArrayList(FmFinishRequestBean.FmOrderMaterielDtoListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.facilityId);
        dest.writeString(this.facilityCode);
        dest.writeString(this.facilityName);
        dest.writeString(this.facilityCategoryId);
        dest.writeString(this.regionId);
        dest.writeString(this.regionName);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.location);
        dest.writeString(this.qrCodeRelation);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        // The lists go last and in this order. Reordering them without the matching change in the
        // constructor would make each list be read with the other list's CREATOR.
        dest.writeTypedList(this.mPartList);
        dest.writeTypedList(this.mMaterialList);
    }

    /**
     * Rebuilds each instance through the protected Parcel constructor. newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<FacilityListBean> CREATOR = new Creator<FacilityListBean>() {
        @Override
        public FacilityListBean createFromParcel(Parcel source) {
            return new FacilityListBean(source);
        }

        @Override
        public FacilityListBean[] newArray(int size) {
            return new FacilityListBean[size];
        }
    };
}
