/*
 * Carries a page of master-data entries between Android components. The outer bean holds paging
 * numbers, a region id, two text fields and a list of nested entries, and each nested entry holds
 * its own codes and a list of configuration beans. Both levels implement Parcelable, writing
 * fields in a fixed order that their Parcel constructors read back in the same order. pageNum and
 * totalCount on the outer bean, and managementGranularity on the nested entry, are not written to
 * the parcel, so after a round trip they come back as 0 or null.
 */
package com.calsalia.property.business.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmMasterDataQrBean implements Parcelable {
    private int pageNum;
    private int totalCount;
    public String regionId;
    private String toast;
    private String message;
    private List<PrecutDetailVoList> precutDetailVoList;

    public FmMasterDataQrBean() {
    }

    /**
     * Reads regionId, toast, message and then the list, matching the order in writeToParcel;
     * swapping any two reads would put one string into another field or misread the list.
     */
    public FmMasterDataQrBean(Parcel in) {
        regionId = in.readString();
        toast = in.readString();
        message = in.readString();
        // Rebuilds the list through the nested CREATOR; a list written as null is read back as
        // null, not as an empty list.
        precutDetailVoList = in.createTypedArrayList(PrecutDetailVoList.CREATOR);
    }

    /**
     * Used by the Android framework to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<FmMasterDataQrBean> CREATOR = new Creator<FmMasterDataQrBean>() {
        @Override
        public FmMasterDataQrBean createFromParcel(Parcel in) {
            return new FmMasterDataQrBean(in);
        }

        @Override
        public FmMasterDataQrBean[] newArray(int size) {
            return new FmMasterDataQrBean[size];
        }
    };

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; a field added to one must
        // be added at the same position in the other.
        dest.writeString(regionId);
        dest.writeString(toast);
        dest.writeString(message);
        dest.writeTypedList(precutDetailVoList);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }


    public List<PrecutDetailVoList> getPrecutDetailVoList() {
        return precutDetailVoList;
    }

    public void setPrecutDetailVoList(List<PrecutDetailVoList> precutDetailVoList) {
        this.precutDetailVoList = precutDetailVoList;
    }

    /**
     * Nested entry parcelled the same way as its parent; code, ifUse and targetType are public, so
     * they can be set directly as well as through the setters.
     */
    public static class PrecutDetailVoList implements Parcelable {
        public String code;
        public String ifUse;

        public String targetType;
        private String targetId;
        private List<DataConfigureDtoListBean> dataConfigureDtoList;

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public PrecutDetailVoList() {
        }

        /**
         * Reads code, ifUse, targetId, targetType and then the configuration list, the same order
         * writeToParcel uses.
         */
        public PrecutDetailVoList(Parcel in) {
            code = in.readString();
            ifUse = in.readString();
            targetId = in.readString();
            targetType = in.readString();
            // DataConfigureDtoListBean must itself be Parcelable for this call and writeTypedList
            // to compile.
            dataConfigureDtoList = in.createTypedArrayList(DataConfigureDtoListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(ifUse);
            dest.writeString(targetId);
            dest.writeString(targetType);
            dest.writeTypedList(dataConfigureDtoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PrecutDetailVoList> CREATOR = new Creator<PrecutDetailVoList>() {
            @Override
            public PrecutDetailVoList createFromParcel(Parcel in) {
                return new PrecutDetailVoList(in);
            }

            @Override
            public PrecutDetailVoList[] newArray(int size) {
                return new PrecutDetailVoList[size];
            }
        };

        public List<DataConfigureDtoListBean> getDataConfigureDtoList() {
            return dataConfigureDtoList;
        }

        public void setDataConfigureDtoList(List<DataConfigureDtoListBean> dataConfigureDtoList) {
            this.dataConfigureDtoList = dataConfigureDtoList;
        }

        /**
         * Not included in the parcel, so it is lost when the entry is passed through one.
         */
        private String managementGranularity;

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIfUse() {
            return ifUse;
        }

        public void setIfUse(String ifUse) {
            this.ifUse = ifUse;
        }

    }
}
