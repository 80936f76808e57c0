/*
 * Menu item with moduleCode, isH5, icon, title and url, all Strings, passed between Android
 * components as a Parcelable. writeToParcel writes the five strings in declaration order, and the
 * Parcel constructor reads them back in that same order. Reordering only one side would silently
 * swap values between fields.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMMenuBean implements Parcelable{
    public String moduleCode;
    public String isH5;
    public String icon;
    public String title;
    public String url;

    public IMMenuBean() {
    }

    protected IMMenuBean(Parcel in) {
        moduleCode = in.readString();
        // Here isH5 is a String, unlike the int isH5 in HomeGongZuoTaiBean.
        isH5 = in.readString();
        icon = in.readString();
        title = in.readString();
        url = in.readString();
    }

    public static final Creator<IMMenuBean> CREATOR = new Creator<IMMenuBean>() {
        @Override
        public IMMenuBean createFromParcel(Parcel in) {
            return new IMMenuBean(in);
        }

        @Override
        public IMMenuBean[] newArray(int size) {
            return new IMMenuBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleCode);
        dest.writeString(isH5);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(url);
    }
}
