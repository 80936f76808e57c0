/*
 * Keeps the user's session data in the default shared preferences: the raw user JSON (also written
 * to an offline file), the login phone, the organization id, per-user account info and a per-user
 * list of common contacts. The getters parse the stored JSON with fastjson and return null when
 * the key is empty, so saveUserBean has to run before getFmOrderUserBean can return a user and
 * before either permission check can return true. Common contacts are keyed by the id from
 * UserInfoUtils. saveCommonContact reads the current list through getCommonContact, merges the new
 * contacts into it and writes it back. Entries older than thirty days are dropped whenever the
 * list is read.
 */
package com.calsalia.fm.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmAccountInfoBean;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.Iterator;
import java.util.List;

public class FmUserUtils {
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;

    /**
     * 保存设备端存储的UserBean
     */
    public static void saveUserBean(String result) {
        // The same JSON string goes to preferences under "fmUserInfo" and to an offline file, but
        // getFmOrderUserBean reads only the preferences copy.
        DefaultSpUtils.getInstance().putString("fmUserInfo", result);
        //FM的用户数据需要持久化一份,用于外部的工具类获取
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath(
                "fm/login/userbean")}, "fm_userbean", result);
    }

    /**
     * 客户端的用户数据
     */
    public static FmOrderUserBean getFmOrderUserBean() {
        // Returns null when nothing was saved and also when the stored JSON parses to null.
        String stringClient = DefaultSpUtils.getInstance().getString("fmUserInfo");
        if (TextUtils.isEmpty(stringClient)) {
            return null;
        }

        FmOrderUserBean fmOrderUserBeanClient = JSON.parseObject(stringClient, FmOrderUserBean.class);
        if (fmOrderUserBeanClient == null) {
            return null;
        }

        return fmOrderUserBeanClient;
    }

    public static void saveLoginPhone(String phone) {
        DefaultSpUtils.getInstance().putString("secretLoginPhone", phone);
    }

    public static String getLoginPhone() {
        return DefaultSpUtils.getInstance().getString("secretLoginPhone");
    }

    public static void saveQdUserId(String userId) {
        DefaultSpUtils.getInstance().putString("qdUserId", userId);
    }

    public static void saveOrganId(String organId) {
        DefaultSpUtils.getInstance().putString("fmOrganId", organId);
    }

    public static String getOrganId() {
        return DefaultSpUtils.getInstance().getString("fmOrganId");
    }

    /***
     * 根据UserId,保存当前用户的会计信息
     * @param userId
     * @param userInfo
     */
    public static void saveAccountInfo(String userId, String userInfo) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // The key is "fm_" plus the user id, so user "42" is stored under "fm_42". An empty id is
        // ignored, so nothing is written under the bare "fm_" key.
        DefaultSpUtils.getInstance().putString("fm_" + userId, userInfo);
    }

    /***
     * 根据UserId,获取当前用户的会计信息
     * @param userId
     * @return
     */
    public static FmAccountInfoBean getAccountInfo(String userId) {
        // Uses the same "fm_" + userId key as saveAccountInfo. Returns null for an empty id, a
        // missing entry, or JSON that parses to null.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        String accountInfo = DefaultSpUtils.getInstance().getString("fm_" + userId);
        if (TextUtils.isEmpty(accountInfo)) {
            return null;
        }

        FmAccountInfoBean fmAccountInfoBean = JSON.parseObject(accountInfo, FmAccountInfoBean.class);
        if (fmAccountInfoBean == null) {
            return null;
        }

        return fmAccountInfoBean;
    }

    public static boolean getCreateOrderPermission() {
        FmOrderUserBean fmOrderUserBeanClient = getFmOrderUserBean();
        // The permission holds only when a stored user exists and its create flag equals FLAG_TWO
        // (2). Any other value, or no saved user, gives false.
        if (fmOrderUserBeanClient != null && fmOrderUserBeanClient.getCreateFlag() == FLAG_TWO) {
            return true;
        }

        return false;
    }

    public static boolean getIntegralPermission() {
        FmOrderUserBean fmOrderUserBeanClient = getFmOrderUserBean();
        // Follows the same rule as getCreateOrderPermission, but tests the integral field against
        // FLAG_TWO.
        if (fmOrderUserBeanClient != null && fmOrderUserBeanClient.getIntegral() == FLAG_TWO) {
            return true;
        }

        return false;
    }

    public static void saveCommonContact(List<FmAssignerListBean.UserListBean> userList) {
        String sbUserId = UserInfoUtils.getInstance().getId();
        // The existing list is loaded first, and getCommonContact has already removed overdue
        // entries from it, so expired contacts are not carried into the merged result.
        List<FmAssignerListBean.UserListBean> userListSp = getCommonContact();
        // A null or empty input leaves storage untouched.
        if (CollectionUtils.isEmpty(userList)) {
            return;
        }
        if (CollectionUtils.isEmpty(userListSp)) {//如果为空时候就把自己的本地初始化数据存储起来
            // On the first save, each incoming bean is changed in place: it is unselected,
            // unchecked, flagged as a common contact and stamped with the current time. Then the
            // whole list is stored.
            for (int i = 0; i < userList.size(); i++) {
                FmAssignerListBean.UserListBean userListBean = userList.get(i);
                userListBean.setSelected(false);
                userListBean.setHasChecked(false);
                userListBean.setCommonContact(true);
                userListBean.setSaveTime(System.currentTimeMillis());
            }
            String commonContact = JSON.toJSONString(userList);
            // Without a current user id there is no key, so the list is not saved.
            if (!TextUtils.isEmpty(sbUserId)) {
                DefaultSpUtils.getInstance().putString(sbUserId + "_fmCommonContact", commonContact);
            }
        } else {
            // Contacts are merged by user id. A match only refreshes the stored entry's save time
            // and keeps its other fields. An unknown id is reset like a first-time entry and
            // appended. For example, stored [A] plus incoming [A, B] stores [A with a new time,
            // B].
            for (int i = 0; i < userList.size(); i++) {
                FmAssignerListBean.UserListBean userListBean = userList.get(i);
                boolean hasContact = false;
                for (int k = 0; k < userListSp.size(); k++) {
                    FmAssignerListBean.UserListBean userListBeanSp = userListSp.get(k);
                    // The incoming bean's user id must be non-null, because equals is called on
                    // it.
                    if (userListBean.getUserId().equals(userListBeanSp.getUserId())) {
                        userListBeanSp.setSaveTime(System.currentTimeMillis());
                        hasContact = true;
                        break;
                    }
                }
                if (!hasContact) {
                    userListBean.setCommonContact(true);
                    userListBean.setHasChecked(false);
                    userListBean.setSelected(false);
                    userListBean.setSaveTime(System.currentTimeMillis());
                    userListSp.add(userListBean);
                }
            }
            String userListString = JSON.toJSONString(userListSp);
            if (!TextUtils.isEmpty(sbUserId) && !TextUtils.isEmpty(userListString)) {
                DefaultSpUtils.getInstance().putString(sbUserId + "_fmCommonContact", userListString);
            }
        }
    }

    public static List<FmAssignerListBean.UserListBean> getCommonContact() {
        String sbUserId = UserInfoUtils.getInstance().getId();
        if (TextUtils.isEmpty(sbUserId)) {
            return null;
        }
        // The key is "<current user id>_fmCommonContact", so each logged-in user keeps a separate
        // list.
        String commonContact = DefaultSpUtils.getInstance().getString(sbUserId + "_fmCommonContact");
        if (!TextUtils.isEmpty(commonContact)) {
            List<FmAssignerListBean.UserListBean> userList = JSON.parseArray(commonContact, FmAssignerListBean.UserListBean.class);
            if (!CollectionUtils.isEmpty(userList)) {
                //处理常用联系人超期
                for (Iterator<FmAssignerListBean.UserListBean> iterator = userList.iterator(); iterator.hasNext(); ) {
                    FmAssignerListBean.UserListBean userListBean = iterator.next();
                    // Removal only changes the returned list. The stored JSON keeps expired
                    // entries until the next saveCommonContact writes the filtered, merged list
                    // back.
                    if (isCommonContactOverdue(userListBean)) {
                        //说明超期,移除数据
                        iterator.remove();
                    }

                }
                // This can be an empty list if every entry expired. Null means there is no user
                // id, nothing is stored, or the parsed array is empty.
                return userList;
            }
        }
        return null;
    }

    //如果存储起来的时间超过30天就给移除掉
    private static boolean isCommonContactOverdue(FmAssignerListBean.UserListBean userListBean) {
        // A null entry counts as overdue and is removed.
        if (userListBean != null) {
            long saveTime = userListBean.getSaveTime();
            // 2592000000 ms is 30 × 24 × 3600 × 1000, exactly 30 days. An entry at that age or
            // older is overdue.
            if ((System.currentTimeMillis() - saveTime) < 2592000000L) {
                //表示没有超期
                return false;
            }
        }
        return true;
    }
}
