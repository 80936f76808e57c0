/*
 * Holds the list of regions offered when choosing a community, each a region id paired with a
 * display name, and passes it through Android Parcels. The outer writeToParcel writes message,
 * then toast, then the list through writeTypedList, which calls RegionTreeVo.writeToParcel for
 * each entry. The Parcel constructor reads in that order and rebuilds the entries with
 * RegionTreeVo.CREATOR.
 */
package com.taldabex.paylevyfee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 物业缴费社区选择的实体类
 */
public class LevyfeesRegionTreeBean implements Parcelable {
    private String message;
    private String toast;
    /**
     * May be null; the typed-list parcel calls keep null as null and otherwise rebuild a new
     * ArrayList.
     */
    private List<RegionTreeVo> regionTreeVoList;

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

    public List<RegionTreeVo> getRegionTreeVoList() {
        return regionTreeVoList;
    }

    public void setRegionTreeVoList(List<RegionTreeVo> regionTreeVoList) {
        this.regionTreeVoList = regionTreeVoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.toast);
        dest.writeTypedList(this.regionTreeVoList);
    }

    public LevyfeesRegionTreeBean() {
    }

    protected LevyfeesRegionTreeBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        // Must come after the two readString calls, since the list was written after message and
        // toast.
        this.regionTreeVoList = in.createTypedArrayList(RegionTreeVo.CREATOR);
    }

    public static final Creator<LevyfeesRegionTreeBean> CREATOR = new Creator<LevyfeesRegionTreeBean>() {
        @Override
        public LevyfeesRegionTreeBean createFromParcel(Parcel source) {
            return new LevyfeesRegionTreeBean(source);
        }

        @Override
        public LevyfeesRegionTreeBean[] newArray(int size) {
            return new LevyfeesRegionTreeBean[size];
        }
    };

    /**
     * A flat pair of id and name; the class holds no children list, so only one level is parceled.
     */
    public static class RegionTreeVo implements Parcelable {
        /**
         * 区域节点的id
         */
        private String regionId;
        /**
         * 区域树节点的名称
         */
        private String regionTreeName;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionTreeName() {
            return regionTreeName;
        }

        public void setRegionTreeName(String regionTreeName) {
            this.regionTreeName = regionTreeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // regionId is written before regionTreeName, and the Parcel constructor reads them
            // back in the same order; swapping either side would swap the two values.
            dest.writeString(this.regionId);
            dest.writeString(this.regionTreeName);
        }

        public RegionTreeVo() {
        }

        protected RegionTreeVo(Parcel in) {
            this.regionId = in.readString();
            this.regionTreeName = in.readString();
        }

        public static final Creator<RegionTreeVo> CREATOR = new Creator<RegionTreeVo>() {
            @Override
            public RegionTreeVo createFromParcel(Parcel source) {
                return new RegionTreeVo(source);
            }

            @Override
            public RegionTreeVo[] newArray(int size) {
                return new RegionTreeVo[size];
            }
        };
    }
}
