/*
 * Carries the parameters for entering a chat between the l-prefixed and r-prefixed users, and
 * passes them between Android components as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them. The source flag goes first as a byte, and the goods
 * and feedback objects go last as nested parcelables. The string getters turn null into an empty
 * string. getAgentUserId and getCommonUserId each pick one of the two user ids based on the source
 * flag.
 */
package com.pelrovo.im.sdk.eim.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMEnterParam implements Parcelable {

    public String appId;
    public String lUsrId;
    public String lUserName;
    public boolean source;
    public String lAvatar;
    public String rUsrId;
    public String rUserName;
    public String rAvatar;
    public String phoneNum;
    public String landOwnerId;
    public IM_Goods goods;
    public IM_YijiaFeekBack feekBack;


    /**
     * Reads in the same order writeToParcel writes. A new field needs a read and a write at
     * matching positions, or every later field shifts into the wrong slot.
     */
    protected IMEnterParam(Parcel in) {
        // A nonzero byte means true, mirroring the 1 or 0 byte written for source.
        source = in.readByte() != 0;
        appId = in.readString();
        lUsrId = in.readString();
        lUserName = in.readString();
        lAvatar = in.readString();
        rUsrId = in.readString();
        rUserName = in.readString();
        rAvatar = in.readString();
        phoneNum = in.readString();
        landOwnerId = in.readString();
        // The class loaders of the concrete types are passed so the nested objects can be rebuilt;
        // either comes back null if null was written.
        goods = in.readParcelable(IM_Goods.class.getClassLoader());
        feekBack = in.readParcelable(IM_YijiaFeekBack.class.getClassLoader());

    }

    /**
     * Used by the Android framework to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<IMEnterParam> CREATOR = new Creator<IMEnterParam>() {
        @Override
        public IMEnterParam createFromParcel(Parcel in) {
            return new IMEnterParam(in);
        }

        @Override
        public IMEnterParam[] newArray(int size) {
            return new IMEnterParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (source ? 1 : 0));
        dest.writeString(appId);
        dest.writeString(lUsrId);
        dest.writeString(lUserName);
        dest.writeString(lAvatar);
        dest.writeString(rUsrId);
        dest.writeString(rUserName);
        dest.writeString(rAvatar);
        dest.writeString(phoneNum);
        dest.writeString(landOwnerId);
        // The flags are forwarded so the nested objects are written with the same write context.
        dest.writeParcelable(goods, flags);
        dest.writeParcelable(feekBack, flags);

    }


    /**
     * Leaves every field null or false, to be filled through the setters or the public fields.
     */
    public IMEnterParam() {
    }


    /**
     * Each string getter from here on returns "" instead of null, so callers can concatenate or
     * compare without checks; the goods and feedback getters return the raw value.
     */
    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getlUsrId() {
        return lUsrId == null ? "" : lUsrId;
    }

    public void setlUsrId(String lUsrId) {
        this.lUsrId = lUsrId;
    }

    public String getlUserName() {
        return lUserName == null ? "" : lUserName;
    }

    public void setlUserName(String lUserName) {
        this.lUserName = lUserName;
    }

    public String getlAvatar() {
        return lAvatar == null ? "" : lAvatar;
    }

    public void setlAvatar(String lAvatar) {
        this.lAvatar = lAvatar;
    }

    public String getrUsrId() {
        return rUsrId == null ? "" : rUsrId;
    }

    public void setrUsrId(String rUsrId) {
        this.rUsrId = rUsrId;
    }

    public String getrUserName() {
        return rUserName == null ? "" : rUserName;
    }

    public void setrUserName(String rUserName) {
        this.rUserName = rUserName;
    }

    public String getrAvatar() {
        return rAvatar == null ? "" : rAvatar;
    }

    public void setrAvatar(String rAvatar) {
        this.rAvatar = rAvatar;
    }

    public String getPhoneNum() {
        return phoneNum == null ? "" : phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getLandOwnerId() {
        return landOwnerId == null ? "" : landOwnerId;
    }

    public void setLandOwnerId(String landOwnerId) {
        this.landOwnerId = landOwnerId;
    }

    public IM_Goods getGoods() {
        return goods;
    }

    public void setGoods(IM_Goods goods) {
        this.goods = goods;
    }

    public IM_YijiaFeekBack getFeekBack() {
        return feekBack;
    }

    public void setFeekBack(IM_YijiaFeekBack feekBack) {
        this.feekBack = feekBack;
    }

    public boolean isSource() {
        return source;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    /**
     * When source is true the agent is the r-prefixed user, otherwise the l-prefixed one. The raw
     * field is returned, so the result can be null, unlike getrUsrId.
     */
    public String getAgentUserId() {

        if (isSource()) {
            return rUsrId;
        } else {
            return lUsrId;
        }

    }

    /**
     * Mirror of getAgentUserId: source true yields lUsrId and false yields rUsrId, so the two
     * methods always return opposite fields.
     */
    public String getCommonUserId() {

        if (isSource()) {
            return lUsrId;
        } else {
            return rUsrId;
        }

    }

}
