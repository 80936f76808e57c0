/*
 * Carries two lists of string ids, user ids and role ids, which can travel either by Java
 * serialization or inside an Android Parcel.
 */
package com.calsalia.property.business.remindpeple.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class CrmRemindPepleParam implements Parcelable, Serializable {
    private List<String> userIds;
    private List<String> roleIds;

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    public CrmRemindPepleParam() {
    }

    /**
     * Reads with readValue in the same order writeToParcel wrote with writeValue, userIds first;
     * swapping either side would put role ids into userIds. A null list is written and read back
     * as null, and a non-null list comes back as a new list rather than the same instance.
     */
    protected CrmRemindPepleParam(Parcel in) {
        this.userIds = (List<String>) in.readValue(CrmRemindPepleParam.class.getClassLoader());
        this.roleIds = (List<String>) in.readValue(CrmRemindPepleParam.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.userIds);
        dest.writeValue(this.roleIds);
    }

    public static final Creator<CrmRemindPepleParam> CREATOR = new Creator<CrmRemindPepleParam>() {
        @Override
        public CrmRemindPepleParam createFromParcel(Parcel source) {
            return new CrmRemindPepleParam(source);
        }

        @Override
        public CrmRemindPepleParam[] newArray(int size) {
            return new CrmRemindPepleParam[size];
        }
    };
}
