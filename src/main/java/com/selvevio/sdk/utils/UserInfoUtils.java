/*
 * Wraps DefaultSpUtils storage for the signed-in user: a UserInfoBean under USER_INFO, plus
 * per-user entries whose keys are the user id, "_" and a SpConstant key. Every getter reads the
 * stored bean again through getUserInfo on each call. The per-user accessors check getId first, so
 * with no stored id they do nothing or return empty, null or 0. The app config is kept as a JSON
 * string and parsed with fastjson, and its CustomConfig is a nested JSON string that is parsed a
 * second time.
 */
package com.selvevio.sdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.bean.guanjia.ProjectBean;
import com.selvevio.bean.guanjia.ServiceListBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.bean.guanjia.WorkBenchBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUtils {
    /**
     * Created lazily on the first getInstance call, and set back to null by removeUserInfo. The
     * class has no other fields, so the reset discards no data.
     */
    private static UserInfoUtils instance;

    private UserInfoUtils() {
    }

    public static UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }

    /**
     * 从sp 中获取用户信息
     *
     * @return
     */
    public UserInfoBean getUserInfo() {
        // The cast assumes that whatever putObject stored under USER_INFO is a UserInfoBean.
        // Callers below treat a null result as meaning no user.
        return (UserInfoBean) DefaultSpUtils.getInstance().getObject(SpConstant.USER_INFO);
    }

    /**
     * 设置用户信息
     *
     * @param userBean
     */
    public void setUserInfo(UserInfoBean userBean) {
        // Null is ignored instead of clearing the stored user; removeUserInfo is the way to clear
        // it.
        if (userBean != null) {
            DefaultSpUtils.getInstance().putObject(SpConstant.USER_INFO, userBean);
        }
    }

    /**
     * 移除用户信息
     */
    public void removeUserInfo() {
        DefaultSpUtils.getInstance().remove(SpConstant.USER_INFO);
        instance = null;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getId() {
        UserInfoBean userBean = getUserInfo();
        // Returns an empty string instead of null when no user is stored, which lets the per-user
        // accessors below use a single isEmpty check.
        if (userBean == null) {
            return "";
        }
        return userBean.getId();
    }

    /**
     * 获取用户token值
     *
     * @return
     */
    public String getUserToken() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return "";
        }
        return userBean.getUserToken();
    }


    /**
     * 获取sessionId值
     *
     * @return
     */
    public String getSaasIdOnline() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return "";
        }
        return userBean.getSaas_sessionId_online();
    }

    /**
     * 获取锁体验权限验证Id
     *
     * @return
     */
    public String getQdAccessId() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return "";
        }
        return userBean.getQdAccessId();
    }


    /**
     * 获取Im token 值
     *
     * @return
     */
    public String getRongImToken() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return "";
        }
        return userBean.getRongCloudToken();
    }

    public String getMobile() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return "";
        }
        return userBean.getMobile();
    }

    public String getUserName() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return "";
        }
        return userBean.getName();
    }

    public String getUserAvatar() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return "";
        }
        return userBean.getAvatar();
    }

    public ArrayList getProjectIdList() {
        UserInfoBean userBean = getUserInfo();
        if (userBean == null) {
            return new ArrayList();
        }
        ArrayList projectIdList = new ArrayList();
        List<ProjectBean> projects = userBean.getProjects();
        // Collects project ids in list order. A missing or empty project list gives an empty list,
        // so the method never returns null.
        if (projects != null && projects.size() > 0) {
            for (ProjectBean project : projects) {
                projectIdList.add(project.getProjectId());
            }
        }
        return projectIdList;
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public boolean isLogin() {
        UserInfoBean userInfo = getUserInfo();
        // Logged in means a stored bean with a non-empty id. TextUtils.isEmpty treats null and ""
        // the same.
        boolean isLogin = userInfo != null && !TextUtils.isEmpty(userInfo.getId());
        return isLogin;
    }


    public String getCrmCreateReportPermission() {
        if (TextUtils.isEmpty(getId())) {
            return "";
        }
        // Reads a per-user key: id "42" reads "42_createReportPermission". getId runs twice here,
        // loading the stored bean each time.
        return DefaultSpUtils.getInstance().getString(getId() + "_" + SpConstant.CREATE_REPORT_PERMISSION);
    }

    public void setCrmCreateReportPermission(String permission) {
        if (TextUtils.isEmpty(getId())) {
            return;
        }
        DefaultSpUtils.getInstance().putString(getId() + "_" + SpConstant.CREATE_REPORT_PERMISSION, permission);
    }

    public AppConfigBean getAppConfig() {
        if (TextUtils.isEmpty(getId())) {
            return null;
        }
        AppConfigBean appConfigBean = null;
        String customConfig = DefaultSpUtils.getInstance().getString(getId() + "_" + SpConstant.APP_CUSTOM_CONFIG);
        // Only a null string skips parsing, so a non-null stored value always goes to
        // JSON.parseObject.
        if (customConfig != null) {
            appConfigBean = JSON.parseObject(customConfig, AppConfigBean.class);
        }
        return appConfigBean;
    }

    public AppConfigBean.CustomConfig getAppCustomConfig() {
        AppConfigBean.CustomConfig customConfig = null;
        AppConfigBean configBean = getAppConfig();
        if (configBean != null) {
            String configStr = configBean.getCustomConfig();
            if (configStr != null) {
                // Parses a second time, because the config bean holds CustomConfig as a JSON
                // string. A null at either level gives null.
                customConfig = JSON.parseObject(configStr, AppConfigBean.CustomConfig.class);
            }
        }
        return customConfig;
    }

    public void setAppConfig(String customConfig) {
        // Nothing is stored when no user id exists, so config set before login is lost.
        if (!TextUtils.isEmpty(getId())) {
            DefaultSpUtils.getInstance().putString(getId() + "_" + SpConstant.APP_CUSTOM_CONFIG, customConfig);
        }
    }


    public void setRecentServiceList(List<ServiceListBean.ServiceVoListBean> serviceVoListBeans) {
        if (TextUtils.isEmpty(getId())) {
            return;
        }
        // A null list is ignored and leaves any stored list in place; an empty list is stored and
        // replaces it.
        if (serviceVoListBeans == null) {
            return;
        }
        DefaultSpUtils.getInstance().putList(getId() + "_" + SpConstant.RECENT_SERVICE, serviceVoListBeans);
    }


    public List<ServiceListBean.ServiceVoListBean> getRecentServiceList() {
        if (TextUtils.isEmpty(getId())) {
            return new ArrayList<>();
        }
        // Returns whatever getList yields for a missing key, unlike getRoomIds, which replaces
        // null with an empty list.
        return DefaultSpUtils.getInstance().getList(getId() + "_" + SpConstant.RECENT_SERVICE);
    }


    public void setAllServiceList(List<WorkBenchBean.ServiceVoListBean> allServiceList) {
        if (TextUtils.isEmpty(getId())) {
            return;
        }
        if (allServiceList == null) {
            return;
        }
        DefaultSpUtils.getInstance().putList(getId() + "_" + SpConstant.ALL_SERVICE, allServiceList);
    }

    public List<WorkBenchBean.ServiceVoListBean> getAllServiceList() {
        if (TextUtils.isEmpty(getId())) {
            return new ArrayList<>();
        }
        List<WorkBenchBean.ServiceVoListBean> serviceVoListBeans = DefaultSpUtils.getInstance().getList(getId() + "_" + SpConstant.ALL_SERVICE);
        return serviceVoListBeans;
    }

    public void setRoomIds(List<String> roomIds) {
        if (TextUtils.isEmpty(getId())) {
            return;
        }
        if (roomIds == null) {
            return;
        }
        DefaultSpUtils.getInstance().putList(getId() + "_" + SpConstant.ROOM_IDS, roomIds);
    }

    public List<String> getRoomIds() {
        List<String> emptyIds = new ArrayList<>();
        if (TextUtils.isEmpty(getId())) {
            return emptyIds;
        }
        List<String> roomIdList = DefaultSpUtils.getInstance().getList(getId() + "_" + SpConstant.ROOM_IDS);
        // Replaces a missing stored list with an empty one, so callers get a list both before
        // login and before any save.
        if(roomIdList == null) {
            return  new ArrayList<>();
        }
        return roomIdList;
    }


    public void setUserDoorId(int doorId) {
        if (TextUtils.isEmpty(getId())) {
            return;
        }
        DefaultSpUtils.getInstance().putInt(getId() + "_" + SpConstant.DOOR_ID, doorId);
    }

    public int getUserDoorId() {
        if (TextUtils.isEmpty(getId())) {
            return 0;
        }
        // The default of 0 matches the value returned with no user, so callers cannot tell "never
        // set" from "not logged in".
        return DefaultSpUtils.getInstance().getInt(getId() + "_" + SpConstant.DOOR_ID, 0);
    }
}
