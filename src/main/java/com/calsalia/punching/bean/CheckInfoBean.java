/*
 * Models a check-in info response: a status code, a message, a token and a data payload. The
 * payload carries sign-in flags, the current time, the last check, a list of check messages and a
 * list of locations. The payload and its two nested list element types implement Parcelable, so
 * they can be written to and rebuilt from a Parcel. Each Parcelable type writes its fields in a
 * fixed order that its Parcel constructor reads back in exactly the same order.
 */
package com.calsalia.punching.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer wrapper is not Parcelable, so only its DataBean can travel through a Parcel.
 */
public class CheckInfoBean {

    private int code;
    private String message;
    private DataBean data;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Parcel layout: two ints and three strings interleaved as written below, followed by the two
     * typed lists.
     */
    public static class DataBean implements Parcelable{

        private int canSign;
        private String currentTime;
        private int dutyStatus;
        private String lastCheckTime;
        private String lastCheckLoName;
        private List<CheckMsgBean> checkMsg;
        private List<LocationsBean> locations;

        /**
         * Reads must follow writeToParcel field for field. Reordering, adding or removing a field
         * on only one side shifts every later value and corrupts the rebuilt object.
         */
        protected DataBean(Parcel in) {
            canSign = in.readInt();
            currentTime = in.readString();
            dutyStatus = in.readInt();
            lastCheckTime = in.readString();
            lastCheckLoName = in.readString();
            // Each list is rebuilt with its element type's CREATOR, so the nested classes must
            // keep their CREATOR fields. A list written as null comes back as null, not empty.
            checkMsg = in.createTypedArrayList(CheckMsgBean.CREATOR);
            locations = in.createTypedArrayList(LocationsBean.CREATOR);
        }

        public DataBean() {
        }

        /**
         * Android finds this factory by reflection under the name CREATOR, so the field must stay
         * public, static and named as it is.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getCanSign() {
            return canSign;
        }

        public void setCanSign(int canSign) {
            this.canSign = canSign;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public int getDutyStatus() {
            return dutyStatus;
        }

        public void setDutyStatus(int dutyStatus) {
            this.dutyStatus = dutyStatus;
        }

        public String getLastCheckTime() {
            return lastCheckTime;
        }

        public void setLastCheckTime(String lastCheckTime) {
            this.lastCheckTime = lastCheckTime;
        }

        public String getLastCheckLoName() {
            return lastCheckLoName;
        }

        public void setLastCheckLoName(String lastCheckLoName) {
            this.lastCheckLoName = lastCheckLoName;
        }

        public List<CheckMsgBean> getCheckMsg() {
            return checkMsg;
        }

        public void setCheckMsg(List<CheckMsgBean> checkMsg) {
            this.checkMsg = checkMsg;
        }

        public List<LocationsBean> getLocations() {
            return locations;
        }

        public void setLocations(List<LocationsBean> locations) {
            this.locations = locations;
        }


        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here defines the Parcel layout that the protected constructor
            // depends on.
            dest.writeInt(canSign);
            dest.writeString(currentTime);
            dest.writeInt(dutyStatus);
            dest.writeString(lastCheckTime);
            dest.writeString(lastCheckLoName);
            dest.writeTypedList(checkMsg);
            dest.writeTypedList(locations);
        }

        /**
         * The range and both coordinates are stored as strings, and nothing here converts or
         * checks them.
         */
        public static class LocationsBean implements Parcelable{
            private String range;
            private String latitude;
            private String longitude;

            /**
             * Reads range, latitude and longitude in the same order writeToParcel writes them.
             */
            protected LocationsBean(Parcel in) {
                range = in.readString();
                latitude = in.readString();
                longitude = in.readString();
            }

            public LocationsBean() {
            }

            public static final Creator<LocationsBean> CREATOR = new Creator<LocationsBean>() {
                @Override
                public LocationsBean createFromParcel(Parcel in) {
                    return new LocationsBean(in);
                }

                @Override
                public LocationsBean[] newArray(int size) {
                    return new LocationsBean[size];
                }
            };

            public String getRange() {
                return range;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(range);
                dest.writeString(latitude);
                dest.writeString(longitude);
            }
        }

        /**
         * Check messages pair a tip with a target time and a rule time id, all as strings.
         */
        public static class CheckMsgBean implements Parcelable{
            private String tip;
            private String targetTime;
            private String ruleTimeId;

            /**
             * Must stay in step with writeToParcel: tip, then targetTime, then ruleTimeId.
             */
            protected CheckMsgBean(Parcel in) {
                tip = in.readString();
                targetTime = in.readString();
                ruleTimeId = in.readString();
            }

            public CheckMsgBean() {
            }

            public static final Creator<CheckMsgBean> CREATOR = new Creator<CheckMsgBean>() {
                @Override
                public CheckMsgBean createFromParcel(Parcel in) {
                    return new CheckMsgBean(in);
                }

                @Override
                public CheckMsgBean[] newArray(int size) {
                    return new CheckMsgBean[size];
                }
            };

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public String getTargetTime() {
                return targetTime;
            }

            public void setTargetTime(String targetTime) {
                this.targetTime = targetTime;
            }

            public String getRuleTimeId() {
                return ruleTimeId;
            }

            public void setRuleTimeId(String ruleTimeId) {
                this.ruleTimeId = ruleTimeId;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(tip);
                dest.writeString(targetTime);
                dest.writeString(ruleTimeId);
            }
        }
    }
}
