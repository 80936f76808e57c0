/*
 * Holds one attachment for a request: a URL, a reference id and reference type, an attachment
 * type, and a location with its time. It is Parcelable so that lists of it can travel inside
 * FocusProblemRequestBean and PointQualifyRequestBean through writeTypedList and
 * createTypedArrayList.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachBean implements Parcelable {
    private String url;
    private String referId;
    private int attachType;
    private String location;
    private long locationTime;
    private int referType;

    /**
     * Reads fields in exactly the order writeToParcel writes them: attachType, url, referId,
     * referType, location, locationTime. If the two swapped url and referId, the values would
     * silently trade places. If an int and a string were swapped, every later read would be
     * misaligned.
     */
    protected AttachBean(Parcel in) {
        attachType = in.readInt();
        url = in.readString();
        referId = in.readString();
        referType = in.readInt();
        location = in.readString();
        locationTime = in.readLong();
    }

    /**
     * Used by Parcel.createTypedArrayList in the request beans to rebuild each attachment.
     */
    public static final Creator<AttachBean> CREATOR = new Creator<AttachBean>() {
        @Override
        public AttachBean createFromParcel(Parcel in) {
            return new AttachBean(in);
        }

        @Override
        public AttachBean[] newArray(int size) {
            return new AttachBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attachType);
        dest.writeString(url);
        dest.writeString(referId);
        dest.writeInt(referType);
        dest.writeString(location);
        dest.writeLong(locationTime);
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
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

    public int getReferType() {
        return referType;
    }

    public void setReferType(int referType) {
        this.referType = referType;
    }

    /**
     * Lets code build an attachment with setters before it is parceled or serialized.
     */
    public AttachBean(){}
}
