/*
 * Holds a worker's detail record as nested value objects: an outer wrapper with a numeric code and
 * a data object, which holds one worker entry with name, phone, organisation, role and a list of
 * regions. Every type is Serializable, so the whole tree can go through Java serialization; only
 * the innermost region type is also Parcelable. Nothing here validates or derives values: each
 * getter returns what the matching setter or a deserializer stored, and unset fields stay null or
 * zero.
 */
package com.calsalia.property.business.personalinformation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level wrapper; code defaults to 0 and data to null until set, so a caller reading
 * getData().getWorkerDetail() must handle either level being null.
 */
public class WorkerDetailInfo implements Serializable {
    private int code;
    private DataEntity data;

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

    public static class DataEntity implements Serializable {
        private WorkerDetailEntity workerDetail;

        public WorkerDetailEntity getWorkerDetail() {
            return workerDetail;
        }

        public void setWorkerDetail(WorkerDetailEntity workerDetail) {
            this.workerDetail = workerDetail;
        }

        public static class WorkerDetailEntity implements Serializable {
            private String userName;
            private String phone;
            private String organName;
            private String roleName;
            /**
             * Typed as ArrayList rather than List, so a setter or deserializer must supply an
             * ArrayList; the getter hands back the stored list itself, so changes made through it
             * affect this entry.
             */
            private ArrayList<RegionsWo> regions;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public ArrayList<RegionsWo> getRegions() {
                return regions;
            }

            public void setRegions(ArrayList<RegionsWo> regions) {
                this.regions = regions;
            }

            /**
             * Region entry usable both through Java serialization and through an Android Parcel;
             * its Parcel form is a single string.
             */
            public static class RegionsWo implements Parcelable, Serializable {
                private String regionName;

                public String getRegionName() {
                    return regionName;
                }

                public void setRegionName(String regionName) {
                    this.regionName = regionName;
                }

                public RegionsWo() {
                }

                /**
                 * Reads the one string that writeToParcel writes; the two must stay in step if
                 * fields are added.
                 */
                protected RegionsWo(Parcel in) {
                    this.regionName = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.regionName);
                }

                /**
                 * Required by Parcelable so readers can rebuild a RegionsWo from a Parcel and
                 * allocate typed arrays of it.
                 */
                public static final Creator<RegionsWo> CREATOR = new Creator<RegionsWo>() {
                    @Override
                    public RegionsWo createFromParcel(Parcel source) {
                        return new RegionsWo(source);
                    }

                    @Override
                    public RegionsWo[] newArray(int size) {
                        return new RegionsWo[size];
                    }
                };
            }
        }
    }
}
