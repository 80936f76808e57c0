/*
 * Wraps a list of regions. Only the nested RegionlistBean can travel through a Parcel, because the
 * outer class does not implement Parcelable. Each region writes its id, name, update time and type
 * in one fixed order. Its protected constructor reads them back in that same order through
 * CREATOR.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewFmCommunityBean {


    /**
     * Stays null until setRegionlist is called. The getter hands out the stored list itself, so
     * changes made through it show up here.
     */
    private ArrayList<RegionlistBean> regionlist;

    public ArrayList<RegionlistBean> getRegionlist() {
        return regionlist;
    }

    public void setRegionlist(ArrayList<RegionlistBean> regionlist) {
        this.regionlist = regionlist;
    }

    public static class RegionlistBean implements Parcelable {

        private String regionId;
        private String regionName;
        private String updatatime;
        private int regionType;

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

        public String getUpdatatime() {
            return updatatime;
        }

        public void setUpdatatime(String updatatime) {
            this.updatatime = updatatime;
        }

        public int getRegionType() {
            return regionType;
        }

        public void setRegionType(int regionType) {
            this.regionType = regionType;
        }

        public RegionlistBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The four values must keep this order to match the protected constructor. The strings may
         * be null, since writeString and readString carry a null through. regionType is a
         * primitive and always holds a value, 0 by default.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.regionId);
            dest.writeString(this.regionName);
            dest.writeString(this.updatatime);
            dest.writeInt(this.regionType);
        }

        /**
         * Reads regionId, regionName, updatatime and then regionType, mirroring writeToParcel step
         * by step.
         */
        protected RegionlistBean(Parcel in) {
            this.regionId = in.readString();
            this.regionName = in.readString();
            this.updatatime = in.readString();
            this.regionType = in.readInt();
        }

        /**
         * Lets Parcel rebuild a region, for example when a list of regions is read with
         * createTypedArrayList.
         */
        public static final Parcelable.Creator<RegionlistBean> CREATOR = new Parcelable.Creator<RegionlistBean>() {
            @Override
            public RegionlistBean createFromParcel(Parcel source) {
                return new RegionlistBean(source);
            }

            @Override
            public RegionlistBean[] newArray(int size) {
                return new RegionlistBean[size];
            }
        };
    }
}
