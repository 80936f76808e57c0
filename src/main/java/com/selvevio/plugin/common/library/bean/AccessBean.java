/*
 * Holds one recorded item: a path, several time strings, a location with a long timestamp, and a
 * type. The item moves between components either as a Parcel or through Java serialization. The
 * type is stored as text but is read back as an int, and two checks compare that text against
 * fixed codes.
 */
package com.selvevio.plugin.common.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AccessBean implements Parcelable, Serializable {
    private String path;
    private String radioTime;
    /**踪迹类型*/
    private String type;
    private String finishTime;
    private String location;
    private long locationTime;


    /**
     * Reads the fields in exactly the order writeToParcel writes them, which is five strings and
     * then one long. Changing either side alone shifts every later field.
     */
    protected AccessBean(Parcel in) {
        path = in.readString();
        radioTime = in.readString();
        type = in.readString();
        finishTime = in.readString();
        location = in.readString();
        locationTime = in.readLong();
    }

    public static final Creator<AccessBean> CREATOR = new Creator<AccessBean>() {
        @Override
        public AccessBean createFromParcel(Parcel in) {
            return new AccessBean(in);
        }

        @Override
        public AccessBean[] newArray(int size) {
            return new AccessBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(radioTime);
        parcel.writeString(type);
        parcel.writeString(finishTime);
        parcel.writeString(location);
        parcel.writeLong(locationTime);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRadioTime() {
        return radioTime;
    }

    public void setRadioTime(String radioTime) {
        this.radioTime = radioTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    /**
     * Parses the stored text with Integer.parseInt. For null or non-numeric text the exception is
     * caught, the stack trace is printed and 0 is returned. For example, "2" gives 2, while "x" or
     * null gives 0.
     */
    public int getType() {
        int type = 0;
        try {
            type = Integer.parseInt(this.type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Stores the decimal text of the int, so setType(3) makes isRecord true.
     */
    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    public AccessBean() {

    }

    /**
     * This is an exact string match, so "02" gives false here even though getType returns 2 for
     * it.
     */
    public boolean isImg() {
        return "2".equals(type);
    }

    public boolean isRecord() {
        return "3".equals(type);
    }


}
