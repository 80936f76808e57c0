/*
 * Carries a list of region entries that hold only an id and an update time. The outer class is not
 * Parcelable, so only each nested RegionlistBean can cross a Parcel. A region writes its two
 * strings and reads them back in the same order through CREATOR.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UpdateRequestCommunityBean {

    /**
     * Stays null until setRegionlist is called. The getter returns this same list object.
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

        public RegionlistBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is regionId, then updatatime. Swapping the writes without swapping the reads
         * in the protected constructor would put the time into the id field. Either string may be
         * null and still round-trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.regionId);
            dest.writeString(this.updatatime);
        }

        protected RegionlistBean(Parcel in) {
            this.regionId = in.readString();
            this.updatatime = in.readString();
        }

        /**
         * Parcel calls this creator to rebuild each entry, including when a whole list of entries
         * is read back.
         */
        public static final Creator<RegionlistBean> CREATOR = new Creator<RegionlistBean>() {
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
