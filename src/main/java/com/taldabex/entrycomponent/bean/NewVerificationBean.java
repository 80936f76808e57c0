/*
 * Carries a phone number, a name, an id and a session token as a Parcelable. writeToParcel and the
 * Parcel constructor move the four strings in one fixed order.
 */
package com.taldabex.entrycomponent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewVerificationBean implements Parcelable {

    /**
     * 电话号码
     */
    private String mobile;

    /**
     * 名字
     */
    private String realName;

    /**
     * id
     */
    private String id;

    /**
     * token
     */
    private String saasSessionIdOnline;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds the value that the field's own comment calls a token. It is written to the Parcel like
     * the other fields, so it is in any Intent or Bundle that carries this bean.
     */
    public String getSaasSessionIdOnline() {
        return saasSessionIdOnline;
    }

    public void setSaasSessionIdOnline(String saasSessionIdOnline) {
        this.saasSessionIdOnline = saasSessionIdOnline;
    }

    /**
     * Returns 0 because the object holds only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is mobile, realName, id, saasSessionIdOnline. Adding a field means
        // appending it in the same place on both sides.
        dest.writeString(this.mobile);
        dest.writeString(this.realName);
        dest.writeString(this.id);
        dest.writeString(this.saasSessionIdOnline);
    }

    public NewVerificationBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Any change that breaks the match shifts
     * values into the wrong fields without an error.
     */
    protected NewVerificationBean(Parcel in) {
        this.mobile = in.readString();
        this.realName = in.readString();
        this.id = in.readString();
        this.saasSessionIdOnline = in.readString();
    }

    public static final Parcelable.Creator<NewVerificationBean> CREATOR = new Parcelable.Creator<NewVerificationBean>() {
        @Override
        public NewVerificationBean createFromParcel(Parcel source) {
            return new NewVerificationBean(source);
        }

        @Override
        public NewVerificationBean[] newArray(int size) {
            return new NewVerificationBean[size];
        }
    };
}
