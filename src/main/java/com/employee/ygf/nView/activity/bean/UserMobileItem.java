/*
 * One contact with phone number, name, person id and link type, parcelled as four strings in a
 * fixed order.
 */
package com.employee.ygf.nView.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 业主联系人
 */
public class UserMobileItem implements Parcelable {

    /**
     * mobile : 手机号
     * userName : 姓名
     * personId : 人员id
     * linkType : 联系人类型
     */

    public String mobile;
    public String userName;
    public String personId;
    public String linkType;

    /**
     * The field order here must match writeToParcel: mobile, userName, personId, linkType.
     */
    protected UserMobileItem(Parcel in) {
        mobile = in.readString();
        userName = in.readString();
        personId = in.readString();
        linkType = in.readString();
    }

    public static final Creator<UserMobileItem> CREATOR = new Creator<UserMobileItem>() {
        @Override
        public UserMobileItem createFromParcel(Parcel in) {
            return new UserMobileItem(in);
        }

        @Override
        public UserMobileItem[] newArray(int size) {
            return new UserMobileItem[size];
        }
    };

    public UserMobileItem() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(userName);
        dest.writeString(personId);
        dest.writeString(linkType);
    }

    /**
     * Formats the contact for display as the number followed by the name in parentheses; for
     * example, mobile "555" and userName "Ann" give "555(Ann)".
     */
    public String getText() {
        return mobile + "(" + userName + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
