/*
 * Holds the three string fields aid, mid and mp of a cookie, and can be passed both as a Java
 * Serializable and as an Android Parcel. writeToParcel and the Parcel constructor must write and
 * read the fields in the same order, aid then mid then mp, because a Parcel carries no field names
 * and a mismatch would put values into the wrong fields.
 */
package com.selvevio.plugin.encrypt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Cookie 实体类
 */
public class CookieBean implements Serializable, Parcelable {

    private String aid;
    private String mid;
    private String mp;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.aid);
        dest.writeString(this.mid);
        dest.writeString(this.mp);
    }

    public CookieBean() {
    }

    protected CookieBean(Parcel in) {
        this.aid = in.readString();
        this.mid = in.readString();
        this.mp = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<CookieBean> CREATOR = new Parcelable.Creator<CookieBean>() {
        @Override
        public CookieBean createFromParcel(Parcel source) {
            return new CookieBean(source);
        }

        @Override
        public CookieBean[] newArray(int size) {
            return new CookieBean[size];
        }
    };
}
