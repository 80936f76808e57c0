/*
 * A singleton that persists the logged-in user's info and related settings through DefaultSpUtils.
 * setScUserInfo stores the whole object, and also stores its phone and organ id under their own
 * keys. The CRM switch, point list and auxiliary list use keys prefixed with that user's id, so
 * they depend on setScUserInfo having run and are kept apart per user. Without stored user info,
 * getUserId and getUserName return "", the per-user getters return false or an empty list, and the
 * per-user setters do nothing.
 */
package com.calsalia.sc.utils;

import android.text.TextUtils;

import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.bean.ScUserInfo;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  Information:物管用户信息工具类
 */

public class ScUserUtils {
    private static ScUserUtils instance;

    private ScUserUtils() {

    }

    public static ScUserUtils getInstance() {
        if (instance == null) {
            instance = new ScUserUtils();
        }
        return instance;
    }

    //获取物管userinfo
    public ScUserInfo getScUserInfo() {
        return (ScUserInfo) DefaultSpUtils.getInstance().getObject("scUserInfo");
    }

    //设置物管userinfo
    public void setScUserInfo(ScUserInfo scUserInfo) {
        // A null argument is ignored, which leaves the earlier user's data in place.
        if (scUserInfo != null) {
            DefaultSpUtils.getInstance().putObject("scUserInfo", scUserInfo);
            DefaultSpUtils.getInstance().putString("secretLoginPhone", scUserInfo.getTelphone());
            DefaultSpUtils.getInstance().putString("scOrganId", scUserInfo.getOrganId());
        }
    }

    //获取用户id
    public String getUserId(){
        ScUserInfo scUserInfo = getScUserInfo();
        if (scUserInfo == null){
            return "";
        }
        return scUserInfo.getUserId();
    }

    //获取用户name
    public String getUserName(){
        ScUserInfo scUserInfo = getScUserInfo();
        if (scUserInfo == null){
            return "";
        }
        return scUserInfo.getName();
    }

    //获取物管机构id
    public String getOrganId(){
        // Read from its own key rather than from the stored object; only setScUserInfo writes it.
        return DefaultSpUtils.getInstance().getString("scOrganId");
    }

    //获取电话
    public String getTelephone(){
        return DefaultSpUtils.getInstance().getString("secretLoginPhone");
    }
    //设置CRM开关
    public void setCrmConfig(boolean isCRMConfig){
        if (!TextUtils.isEmpty(getUserId())){
            // The key is the user id plus a suffix, so user "u1" stores under "u1_scCrmConfig".
            DefaultSpUtils.getInstance().putBoolean(getUserId()+"_scCrmConfig", isCRMConfig);
        }
    }

    //获取CRM开关
    public boolean getCrmConfig(){
        // Falls back to false both when there is no user and when no value was stored.
        if (TextUtils.isEmpty(getUserId())){
            return false;
        }
        return DefaultSpUtils.getInstance().getBoolean(getUserId()+"_scCrmConfig",false);
    }

    //设置巡检点集合
    public void setPointList(List<PointBean> pointList){
        // A null list is ignored rather than clearing the stored one.
        if (!TextUtils.isEmpty(getUserId()) && pointList != null){
            DefaultSpUtils.getInstance().putList(getUserId()+"_scPointList",pointList);
        }
    }

    //获取巡检点集合
    public List<PointBean> getPointList(){
        if (TextUtils.isEmpty(getUserId())){
            return new ArrayList<>();
        }
        List<PointBean> pointBeans = DefaultSpUtils.getInstance().getList(getUserId()+"_scPointList");
        return pointBeans;
    }

    //设置辅助人员
    public void setAuxiliaryList(List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> auxiliaryList){
        if (!TextUtils.isEmpty(getUserId()) && auxiliaryList != null){
            DefaultSpUtils.getInstance().putList(getUserId()+"_scAuxiliaryList",auxiliaryList);
        }
    }

    //获取辅助人员
    public List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> getAuxiliaryList(){
        if (TextUtils.isEmpty(getUserId())){
            return new ArrayList<>();
        }
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> auxiliaryList = DefaultSpUtils.getInstance().getList(getUserId()+"_scAuxiliaryList");
        return auxiliaryList;
    }
}
