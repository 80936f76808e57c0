/*
 * Mirrors NewFmCommunityBean with a smaller region type that carries only an id and a time string.
 * This RegionlistBean is a different class from the one nested in NewFmCommunityBean, despite the
 * shared simple name. The two cannot be assigned to each other, and each has its own CREATOR.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UpdateRequestCommunityBean {

    /**
     * Holds the reduced regions; the outer class itself cannot go into a Parcel.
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
        private String updatatime;

        public RegionlistBean() {
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getUpdatatime() {
            return updatatime;
        }

        public void setUpdatatime(String updatatime) {
            this.updatatime = updatatime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only two strings are written, regionId then updatatime, and the constructor below
            // reads them in that order. A null string round-trips as null.
            dest.writeString(this.regionId);
            dest.writeString(this.updatatime);
        }

        protected RegionlistBean(Parcel in) {
            this.regionId = in.readString();
            this.updatatime = in.readString();
        }

        /**
         * Android rebuilds this reduced region type from a Parcel through this field.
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
