/*
 * Holds one picture record, its type, path and upload time, all as strings, and makes it
 * Parcelable. The three fields are written and read in the same order: type, path, then radiotime.
 * CREATOR rebuilds instances from that sequence. CrmJobOverRequestBean keeps its photo list as
 * AccessBean items, not as this type.
 */
package com.calsalia.property.business.overjob.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Description: 图片路径
 * </p>
 */

public class JobdetailInfo implements Parcelable {

    private String type;// 图片类型
    private String path;// 路径
    /**
     * The upload time is an unparsed string; this class enforces no format.
     */
    private String radiotime;// 上传时间

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRadiotime() {
        return radiotime;
    }

    public void setRadiotime(String radiotime) {
        this.radiotime = radiotime;
    }

    //---------------------------------Parcelable-----------------------------------------
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.path);
        dest.writeString(this.radiotime);
    }

    public JobdetailInfo() {
    }

    /**
     * Reads the three strings in write order; a field written as null comes back as null.
     */
    protected JobdetailInfo(Parcel in) {
        this.type = in.readString();
        this.path = in.readString();
        this.radiotime = in.readString();
    }

    public static final Parcelable.Creator<JobdetailInfo> CREATOR = new Parcelable.Creator<JobdetailInfo>() {
        @Override
        public JobdetailInfo createFromParcel(Parcel source) {
            return new JobdetailInfo(source);
        }

        @Override
        public JobdetailInfo[] newArray(int size) {
            return new JobdetailInfo[size];
        }
    };
}
