/*
 * Models the worker-location response that BaseMapActivity parses from JSON with fastjson: a
 * status code, a message and a data block that holds a list of per-worker location entries. All
 * three classes are also Parcelable. Each writeToParcel writes its fields in an order that its
 * matching Parcel constructor reads back exactly, and each CREATOR rebuilds instances through that
 * constructor. Nested objects travel through the same parcel: the data block as a Parcelable, and
 * the entries as a list read with LocationlistEntity's class loader.
 */
package com.calsalia.property.business.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class XAddress implements Parcelable {

    /**
     * Status from the server; BaseMapActivity treats any value other than 0 as a failure.
     */
    private int code;
    /**
     * Payload that BaseMapActivity reads only after the code check passes.
     */
    private DataEntity data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is code, data, message. XAddress(Parcel) must read in this same order, or each
        // field would receive another field's bytes.
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
    }

    /**
     * fastjson fills the bean through this public no-argument constructor and the setters.
     */
    public XAddress() {
    }

    protected XAddress(Parcel in) {
        this.code = in.readInt();
        // The DataEntity class loader lets the parcel find DataEntity.CREATOR when it reads the
        // nested object.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
    }

    /**
     * The platform uses this to rebuild XAddress objects, and arrays of them, from a Parcel.
     */
    public static final Creator<XAddress> CREATOR = new Creator<XAddress>() {
        @Override
        public XAddress createFromParcel(Parcel source) {
            return new XAddress(source);
        }

        @Override
        public XAddress[] newArray(int size) {
            return new XAddress[size];
        }
    };

    public static class DataEntity implements Parcelable {

        private String message;
        /**
         * Entries drawn as markers; when the list is null or empty, BaseMapActivity leaves the map
         * as it was.
         */
        private List<LocationlistEntity> locationlist;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<LocationlistEntity> getLocationlist() {
            return locationlist;
        }

        public void setLocationlist(List<LocationlistEntity> locationlist) {
            this.locationlist = locationlist;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            // Written after message, which matches the read order in DataEntity(Parcel).
            dest.writeList(this.locationlist);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            // The list is created before readList fills it, so after unparceling locationlist is
            // never null.
            this.locationlist = new ArrayList<LocationlistEntity>();
            in.readList(this.locationlist, LocationlistEntity.class.getClassLoader());
        }

        /**
         * Rebuilds DataEntity from a Parcel when XAddress reads its data field.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public static class LocationlistEntity implements Parcelable {

            private String androidoriphone;
            private String appversion;
            /**
             * Coordinate text in "latitude,longitude" form; BaseMapActivity prefers it over
             * gaodep.
             */
            private String baidup;
            private String communityid;
            private String dojobstart;
            private String event;
            /**
             * Same format as baidup, used only when baidup is null or empty.
             */
            private String gaodep;
            private String jobid;
            /**
             * The only long field. It is written with writeLong and read with readLong at the same
             * position in the sequence.
             */
            private long retimestamp;
            /**
             * userid and username feed the marker label and the PersonnalInfomateActivity launch.
             */
            private String userid;
            private String userjobstate;
            private String username;

            public String getAndroidoriphone() {
                return androidoriphone;
            }

            public void setAndroidoriphone(String androidoriphone) {
                this.androidoriphone = androidoriphone;
            }

            public String getAppversion() {
                return appversion;
            }

            public void setAppversion(String appversion) {
                this.appversion = appversion;
            }

            public String getBaidup() {
                return baidup;
            }

            public void setBaidup(String baidup) {
                this.baidup = baidup;
            }

            public String getCommunityid() {
                return communityid;
            }

            public void setCommunityid(String communityid) {
                this.communityid = communityid;
            }

            public String getDojobstart() {
                return dojobstart;
            }

            public void setDojobstart(String dojobstart) {
                this.dojobstart = dojobstart;
            }

            public String getEvent() {
                return event;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public String getGaodep() {
                return gaodep;
            }

            public void setGaodep(String gaodep) {
                this.gaodep = gaodep;
            }

            public String getJobid() {
                return jobid;
            }

            public void setJobid(String jobid) {
                this.jobid = jobid;
            }

            public long getRetimestamp() {
                return retimestamp;
            }

            public void setRetimestamp(long retimestamp) {
                this.retimestamp = retimestamp;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUserjobstate() {
                return userjobstate;
            }

            public void setUserjobstate(String userjobstate) {
                this.userjobstate = userjobstate;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes twelve fields in declaration order; the Parcel constructor below reads
                // them back in exactly this order.
                dest.writeString(this.androidoriphone);
                dest.writeString(this.appversion);
                dest.writeString(this.baidup);
                dest.writeString(this.communityid);
                dest.writeString(this.dojobstart);
                dest.writeString(this.event);
                dest.writeString(this.gaodep);
                dest.writeString(this.jobid);
                dest.writeLong(this.retimestamp);
                dest.writeString(this.userid);
                dest.writeString(this.userjobstate);
                dest.writeString(this.username);
            }

            public LocationlistEntity() {
            }

            protected LocationlistEntity(Parcel in) {
                this.androidoriphone = in.readString();
                this.appversion = in.readString();
                this.baidup = in.readString();
                this.communityid = in.readString();
                this.dojobstart = in.readString();
                this.event = in.readString();
                this.gaodep = in.readString();
                this.jobid = in.readString();
                this.retimestamp = in.readLong();
                this.userid = in.readString();
                this.userjobstate = in.readString();
                this.username = in.readString();
            }

            /**
             * Rebuilds each entry when DataEntity reads its list with this class's loader.
             */
            public static final Creator<LocationlistEntity> CREATOR = new Creator<LocationlistEntity>() {
                @Override
                public LocationlistEntity createFromParcel(Parcel source) {
                    return new LocationlistEntity(source);
                }

                @Override
                public LocationlistEntity[] newArray(int size) {
                    return new LocationlistEntity[size];
                }
            };
        }
    }
}
