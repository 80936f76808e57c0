/*
 * Holds the elevator login user in public fields with getters only. It passes between components
 * as a Parcelable by writing the whole object as one fastjson string and parsing it back in
 * CREATOR. Because there are no setters, fastjson fills the public fields when reading.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 电梯模块登录用户 (data of the elevator login answer).
 */
public class UserEntity implements Parcelable {

    public String userId;
    public String phone;
    public String name;
    public String token;
    public String organId;
    public List<String> regionIdList;
    public List<String> roleIdList;
    public List<String> supplierIdList;

    /**
     * JSON.parseObject needs this no-arg constructor to create the object before filling its
     * fields.
     */
    public UserEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getOrganId() {
        return organId;
    }

    public List<String> getRegionIdList() {
        return regionIdList;
    }

    public List<String> getRoleIdList() {
        return roleIdList;
    }

    public List<String> getSupplierIdList() {
        return supplierIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelled as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            // Must read exactly the one string that writeToParcel wrote.
            return JSON.parseObject(in.readString(), UserEntity.class);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
