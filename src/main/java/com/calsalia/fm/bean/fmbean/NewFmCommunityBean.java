/*
 * Models a list of regions, each with an id, a name, a time string and an integer type. Only the
 * nested RegionlistBean is Parcelable. It writes its four fields in declaration order and reads
 * them back in the same order through CREATOR. The outer holder has no Parcel support of its own,
 * so only single regions or a list of them can go into a Parcel.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewFmCommunityBean {

    /**
     * Declared as an ArrayList, the concrete type that Android APIs such as
     * Bundle.putParcelableArrayList accept for Parcelable items.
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
        /**
         * Kept as a raw string; this class neither parses nor compares it.
         */
        private String updatatime;
        private int regionType;

        /**
         * Leaves every string null and regionType 0 until the setters fill them. The Parcel
         * constructor below is a separate path.
         */
        public RegionlistBean() {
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must mirror the Parcel constructor exactly: three strings, then the int.
            dest.writeString(this.regionId);
            dest.writeString(this.regionName);
            dest.writeString(this.updatatime);
            dest.writeInt(this.regionType);
        }

        protected RegionlistBean(Parcel in) {
            this.regionId = in.readString();
            this.regionName = in.readString();
            this.updatatime = in.readString();
            this.regionType = in.readInt();
        }

        /**
         * Android looks up this field by name to rebuild regions, for example from a list written
         * with writeTypedList.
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
