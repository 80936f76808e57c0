/*
 * Holds a data configuration result: a region id, message and toast strings, a pageNum and a list
 * of detail entries, each of which nests a list of DataConfigureDtoListBean items from the offline
 * package. Both levels are Parcelable; each writeToParcel writes its strings first and its list
 * afterward, with pageNum after the list at the top level. The nested list is rebuilt through
 * DataConfigureDtoListBean.CREATOR, so that class has to keep a CREATOR field.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.offline.bean.DataConfigureDtoListBean;

import java.util.List;

/**
 * Description:数据配置接口返回值
 **/
public class FmMasterDataQrBean implements Parcelable {
    /**
     * regionId is public and also has a getter and setter; all three reach the same field.
     */
    public String regionId;

    private String toast;
    private String message;
    /**
     * pageNum is written after the list, so it is the last value read back.
     */
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    /**
     * May be null; writeTypedList stores that as a count of -1 and createTypedArrayList returns
     * null for it, so a null list stays null after the round trip.
     */
    private List<PrecutDetailVoList> precutDetailVoList;

    public List<PrecutDetailVoList> getPrecutDetailVoList() {
        return precutDetailVoList;
    }

    public void setPrecutDetailVoList(List<PrecutDetailVoList> precutDetailVoList) {
        this.precutDetailVoList = precutDetailVoList;
    }

    /**
     * Leaves every field at its default: null strings and list, pageNum 0.
     */
    public FmMasterDataQrBean() {
    }

    /**
     * Reads regionId, toast, message, the list and then pageNum, the same order writeToParcel writes them.
     * If they get out of step, strings land in the wrong fields.
     */
    public FmMasterDataQrBean(Parcel in) {
        regionId = in.readString();
        toast = in.readString();
        message = in.readString();
        precutDetailVoList = in.createTypedArrayList(PrecutDetailVoList.CREATOR);
        pageNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(toast);
        dest.writeString(message);
        dest.writeTypedList(precutDetailVoList);
        dest.writeInt(pageNum);
    }

    /**
     * Delegates to the public Parcel constructor; newArray only allocates an empty array.
     */
    public static final Creator<FmMasterDataQrBean> CREATOR = new Creator<FmMasterDataQrBean>() {
        @Override
        public FmMasterDataQrBean createFromParcel(Parcel source) {
            return new FmMasterDataQrBean(source);
        }

        @Override
        public FmMasterDataQrBean[] newArray(int size) {
            return new FmMasterDataQrBean[size];
        }
    };

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public static class PrecutDetailVoList implements Parcelable {
        /**
         * targetType is a String here, not the int used in FmHandleRequestBean; four fields are
         * public while targetId and typename are reached only through accessors.
         */
        public String managementGranularity;
        public String code;
        public String ifUse;
        public String targetType;
        private String targetId;
        private String typename;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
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
         * The read order differs from the declaration order: code, ifUse, targetId, targetType,
         * managementGranularity, typename, then the nested list. It must stay in step with writeToParcel
         * below.
         */
        public PrecutDetailVoList(Parcel in) {
            code = in.readString();
            ifUse = in.readString();
            targetId = in.readString();
            targetType = in.readString();
            managementGranularity = in.readString();
            typename = in.readString();
            dataConfigureDtoList = in.createTypedArrayList(DataConfigureDtoListBean.CREATOR);
        }

        /**
         * Each string may be null; writeString records the null and readString returns it as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(ifUse);
            dest.writeString(targetId);
            dest.writeString(targetType);
            dest.writeString(managementGranularity);
            dest.writeString(typename);
            dest.writeTypedList(dataConfigureDtoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild every entry of
         * precutDetailVoList.
         */
        public static final Creator<PrecutDetailVoList> CREATOR = new Creator<PrecutDetailVoList>() {
            @Override
            public PrecutDetailVoList createFromParcel(Parcel source) {
                return new PrecutDetailVoList(source);
            }

            @Override
            public PrecutDetailVoList[] newArray(int size) {
                return new PrecutDetailVoList[size];
            }
        };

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

        /**
         * Declared late in the class but written and read last in the parcel, after typename.
         */
        private List<DataConfigureDtoListBean> dataConfigureDtoList;

        public List<DataConfigureDtoListBean> getDataConfigureDtoList() {
            return dataConfigureDtoList;
        }

        public void setDataConfigureDtoList(List<DataConfigureDtoListBean> dataConfigureDtoList) {
            this.dataConfigureDtoList = dataConfigureDtoList;
        }
    }
}
