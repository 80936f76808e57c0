/*
 * Keeps one login record as a JSON string in the default shared preferences under "elevLoginInfo"
 * and reads single fields back from it. Every getter reads and parses the stored string again on
 * each call. String getters return "" when nothing is stored, and list getters return null.
 */
package com.calsalia.property.elevetor.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.user.UserEntity;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.List;

public class ElevUserUtils{

    /**
     * 存储登陆信息
     *
     * @param json 登陆信息
     */
    public static void saveElevUserBean(String json) {
        // Overwrites any earlier record. The string is stored as given, without parsing.
        DefaultSpUtils.getInstance().putString("elevLoginInfo", json);
    }

    public static UserEntity getEvUserBean() {
        UserEntity bean = null;
        // An empty or missing value leaves bean null, and every getter below then falls back.
        String loginInfo = DefaultSpUtils.getInstance().getString("elevLoginInfo");
        if (!TextUtils.isEmpty(loginInfo)) {
            bean = JSON.parseObject(loginInfo, UserEntity.class);
        }
        return bean;
    }

    public static boolean isLoginEv() {
        // Counts as logged in only when the stored record has a non-empty user id. A null id also
        // counts as not logged in.
        return !TextUtils.isEmpty(getEvUserId());
    }

    public static String getEvUserId() {
        UserEntity evUserBean = getEvUserBean();
        if(evUserBean==null){
            // Returns "" rather than null when no record is stored, so callers can test with
            // isEmpty.
            return  "";
        }
        return evUserBean.getUserId();
    }

    public static String getEvUserPhone() {
        UserEntity evUserBean = getEvUserBean();
        if(evUserBean == null){
            return "";
        }
        return evUserBean.getPhone();
    }

    public static String getEvUserName() {
        UserEntity evUserBean = getEvUserBean();
        if(evUserBean == null){
            return "";
        }
        return evUserBean.getName();
    }

    public static String getEvUserToken() {
        UserEntity evUserBean = getEvUserBean();
        if(evUserBean == null){
            return "";
        }
        return evUserBean.getToken();
    }

    public static String getEvOrginId() {
        UserEntity evUserBean = getEvUserBean();
        if(evUserBean == null){
            return "";
        }
        return evUserBean.getOrganId();
    }

    public static List<String> getRegionIdList() {
        UserEntity evUserBean = getEvUserBean();
        // Returns null, not an empty list, when there is no record or the record has no list.
        if (evUserBean != null && evUserBean.getRegionIdList()!=null) {
            return evUserBean.getRegionIdList();
        }
        return null;
    }

    public static List<String> getRoleIdList() {
        UserEntity evUserBean = getEvUserBean();
        if (evUserBean != null && evUserBean.getRoleIdList()!=null) {
            return evUserBean.getRoleIdList();
        }
        return null;
    }

    public static List<String> getSupplierIdList() {
        UserEntity evUserBean = getEvUserBean();
        if (evUserBean != null && evUserBean.getSupplierIdList()!=null) {
            return evUserBean.getSupplierIdList();
        }
        return null;
    }
}
