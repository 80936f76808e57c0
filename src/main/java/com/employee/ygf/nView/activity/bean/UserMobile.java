/*
 * Parcelable wrapper around a list of contacts, written as one typed list and rebuilt through
 * UserMobileItem's CREATOR.
 */
package com.employee.ygf.nView.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserMobile implements Parcelable {
    /**
     * linkType : 0 1主 2次
     */
    public List<UserMobileItem> userMobile;


    public UserMobile() {
    }

    protected UserMobile(Parcel in) {
        // A list written as null is read back as null, and an empty one as empty.
        userMobile = in.createTypedArrayList(UserMobileItem.CREATOR);
    }

    public static final Creator<UserMobile> CREATOR = new Creator<UserMobile>() {
        @Override
        public UserMobile createFromParcel(Parcel in) {
            return new UserMobile(in);
        }

        @Override
        public UserMobile[] newArray(int size) {
            return new UserMobile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(userMobile);
    }

}
