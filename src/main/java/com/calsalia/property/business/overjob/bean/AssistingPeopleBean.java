/*
 * Holds one assisting worker for a completion request, a user id and a proportion, both as
 * strings. It is Parcelable so it can travel inside CrmJobOverRequestBean's assistingPeopleList.
 * writeToParcel and the Parcel constructor must handle the two strings in the same order.
 */
package com.calsalia.property.business.overjob.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Description: 协助人员
 * 协助人Id userId
 * 权重proportion
 * </p>
 */

public class AssistingPeopleBean implements Parcelable {
    private String userId;
    /**
     * Kept as a string with no parsing or range check, so its format is whatever the caller sets.
     */
    private String proportion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.proportion);
    }

    public AssistingPeopleBean() {
    }

    /**
     * Reads userId and then proportion, matching the write order; swapping either side would
     * silently put each value into the other field.
     */
    protected AssistingPeopleBean(Parcel in) {
        this.userId = in.readString();
        this.proportion = in.readString();
    }

    /**
     * CrmJobOverRequestBean passes this CREATOR to createTypedArrayList when it restores the list
     * of assisting people.
     */
    public static final Parcelable.Creator<AssistingPeopleBean> CREATOR = new Parcelable.Creator<AssistingPeopleBean>() {
        @Override
        public AssistingPeopleBean createFromParcel(Parcel source) {
            return new AssistingPeopleBean(source);
        }

        @Override
        public AssistingPeopleBean[] newArray(int size) {
            return new AssistingPeopleBean[size];
        }
    };
}
