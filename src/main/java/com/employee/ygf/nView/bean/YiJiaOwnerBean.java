/*
 * Parcelable owner profile. Its getters turn possibly empty fields into values fit for display,
 * and a nested YiJiaOwnerAvatarBean travels inside the same parcel.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.employee.ygf.nModle.projectUtils.StringUtils;

public class YiJiaOwnerBean implements Parcelable {


    public String mobilephone;
    public String sex;
    public String nickname;
    public String id;
    public YiJiaOwnerAvatarBean avatar;
    public String username;

    public String landOwnerAndPhone;

    /**
     * Returns id when StringUtils.isNotEmpty accepts it, otherwise an empty string.
     */
    public String getTalId() {
        if (StringUtils.isNotEmpty(id))
            return id;
        return "";
    }

    /**
     * Picks the first non-empty value among landOwnerAndPhone, nickname and username, else a fixed
     * label. For example, an empty landOwnerAndPhone with a nickname set returns the nickname.
     */
    public String getTalkName() {
        if (StringUtils.isNotEmpty(landOwnerAndPhone))
            return landOwnerAndPhone;
        if (StringUtils.isNotEmpty(nickname))
            return nickname;
        if (StringUtils.isNotEmpty(username))
            return username;
        return "业主";
    }


    public YiJiaOwnerBean() {
    }

    /**
     * Field order must mirror writeToParcel exactly. The avatar is read with its own class's
     * loader so that its CREATOR can be found.
     */
    protected YiJiaOwnerBean(Parcel in) {
        mobilephone = in.readString();
        sex = in.readString();
        nickname = in.readString();
        id = in.readString();
        avatar = in.readParcelable(YiJiaOwnerAvatarBean.class.getClassLoader());
        username = in.readString();
        landOwnerAndPhone = in.readString();
    }

    public static final Creator<YiJiaOwnerBean> CREATOR = new Creator<YiJiaOwnerBean>() {
        @Override
        public YiJiaOwnerBean createFromParcel(Parcel in) {
            return new YiJiaOwnerBean(in);
        }

        @Override
        public YiJiaOwnerBean[] newArray(int size) {
            return new YiJiaOwnerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mobilephone);
        parcel.writeString(sex);
        parcel.writeString(nickname);
        parcel.writeString(id);
        // Flags are passed on to the avatar. A null avatar is written as null and reads back as
        // null.
        parcel.writeParcelable(avatar, i);
        parcel.writeString(username);
        parcel.writeString(landOwnerAndPhone);
    }
}
