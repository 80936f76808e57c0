/*
 * Carries a result made of an int code, a nested data object and a message, where the data object
 * holds its own message plus a list of location entries, each with eleven string fields and one
 * long timestamp. All three levels implement Parcelable, so the whole tree can be flattened into a
 * Parcel and rebuilt. Each class writes its fields in a fixed order in writeToParcel and reads
 * them back in exactly that order in a protected Parcel constructor. Its static CREATOR calls that
 * constructor. The outer object writes the data object as a nested Parcelable, and the data object
 * writes its entries as a list.
 */
package com.selvevio.plugin.common.library.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder. Nothing here checks or fills the fields beyond plain getters and setters, so
 * any of them may be left at its default: 0 for code and null for data and message.
 */
public class XAddress implements Parcelable {

    /**
     * Written first and read first, as a four-byte int, so it must stay ahead of data and message
     * in both directions.
     */
    private int code;
    /**
     * May be null. writeParcelable records a null marker for it, and readParcelable returns null
     * on the other side.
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


    /**
     * Middle level of the tree. It has its own message, separate from the outer one, and the list
     * of location entries.
     */
    public static class DataEntity implements Parcelable {

        private String message;
        /**
         * Marshalled with writeList and readList, so element order is kept and each element is
         * written through its own Parcelable code.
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


        /**
         * Returns 0 because none of the fields holds a file descriptor; the other two classes do
         * the same for the same reason.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is message, then list. The Parcel constructor below reads in that same order, and
         * swapping either side would shift every value read after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeList(this.locationlist);
        }

        public DataEntity() {
        }

        /**
         * Rebuilds from a Parcel. The reads mirror writeToParcel one for one.
         */
        protected DataEntity(Parcel in) {
            this.message = in.readString();
            // readList fills an existing list rather than creating one, so a fresh ArrayList must
            // be allocated before the call. The field is therefore a new, modifiable list each
            // time it is read.
            this.locationlist = new ArrayList<LocationlistEntity>();
            // The LocationlistEntity class loader lets the Parcel resolve and create the element
            // class when it reads the list.
            in.readList(this.locationlist, LocationlistEntity.class.getClassLoader());
        }

        /**
         * Android looks up this exact static field named CREATOR to rebuild instances, and
         * newArray serves typed arrays of them.
         */
        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        /**
         * One location record. Twelve fields are stored as given, and only retimestamp is numeric.
         */
        public static class LocationlistEntity implements Parcelable {

            private String androidoriphone;
            private String appversion;
            private String baidup;
            private String communityid;
            private String dojobstart;
            private String event;
            private String gaodep;
            private String jobid;
            /**
             * The only non-string field. It is written with writeLong and read with readLong at
             * the ninth position, between jobid and userid.
             */
            private long retimestamp;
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

            /**
             * Fixed sequence: eight strings, the long, then three strings. Adding a field means
             * adding it at the same position here and in the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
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

            /**
             * Must read the twelve values in the same sequence writeToParcel writes them. A
             * mismatch does not fail; it silently assigns values to the wrong fields.
             */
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
             * Used by readList in DataEntity to recreate each list element.
             */
            public static final Parcelable.Creator<LocationlistEntity> CREATOR = new Parcelable.Creator<LocationlistEntity>() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, then data, then message. The constructor below reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // The flags are passed down so the nested object is written under the same conditions as
        // this one.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
    }

    public XAddress() {
    }

    /**
     * Reads code as an int, then data with the DataEntity class loader so the nested type can be
     * resolved, then message.
     */
    protected XAddress(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
    }

    /**
     * Entry point for rebuilding the whole tree: it calls the Parcel constructor, which in turn
     * reads the nested DataEntity through its own CREATOR.
     */
    public static final Parcelable.Creator<XAddress> CREATOR = new Parcelable.Creator<XAddress>() {
        @Override
        public XAddress createFromParcel(Parcel source) {
            return new XAddress(source);
        }

        @Override
        public XAddress[] newArray(int size) {
            return new XAddress[size];
        }
    };
}
