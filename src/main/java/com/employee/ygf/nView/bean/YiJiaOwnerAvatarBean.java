/*
 * Parcelable avatar with a full and a small picture URL. getPicUrl returns whichever one is
 * present.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class YiJiaOwnerAvatarBean implements Parcelable {


    public String picUrl;
    public String smallPicUrl;


    public YiJiaOwnerAvatarBean() {
    }

    /**
     * Prefers picUrl, falls back to smallPicUrl, and returns an empty string, not null, when both
     * are null or empty. For example, an empty picUrl with smallPicUrl set gives smallPicUrl.
     */
    public String getPicUrl() {
        if (!TextUtils.isEmpty(picUrl)) {
            return picUrl;
        }
        if (!TextUtils.isEmpty(smallPicUrl)) {
            return smallPicUrl;
        }
        return "";
    }

    protected YiJiaOwnerAvatarBean(Parcel in) {
        // Read order must match writeToParcel: picUrl first, then smallPicUrl.
        picUrl = in.readString();
        smallPicUrl = in.readString();
    }

    public static final Creator<YiJiaOwnerAvatarBean> CREATOR = new Creator<YiJiaOwnerAvatarBean>() {
        @Override
        public YiJiaOwnerAvatarBean createFromParcel(Parcel in) {
            return new YiJiaOwnerAvatarBean(in);
        }

        @Override
        public YiJiaOwnerAvatarBean[] newArray(int size) {
            return new YiJiaOwnerAvatarBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(picUrl);
        parcel.writeString(smallPicUrl);
    }
}
