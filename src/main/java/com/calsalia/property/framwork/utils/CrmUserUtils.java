/*
 * Stores and reads the logged-in user's phone, ids, name, token, organisation id and a first-run
 * flag in DefaultSpUtils, each under its own literal key. It also keeps a per-user list of common
 * contacts as JSON under "<id>_crmCommonContact", where the id comes from UserInfoUtils.
 * saveCommonContact reads the current list through getCommonContact, which already drops entries
 * older than 30 days. It merges the new contacts by personId and writes the result back, so each
 * merge save also prunes expired entries.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.Iterator;
import java.util.List;

/**
 * @类描述：关于用户、组织机构的工具类
 */
public class CrmUserUtils {


    /**
     * 记录登录手机号码
     *
     * @param phone
     */
    public static void saveLoginPhone(String phone) {
        DefaultSpUtils.getInstance().putString("secretLoginPhone", phone);
    }


    /**
     * 获取登录手机号码
     *
     * @return
     */
    public static String getLoginPhone() {
        return DefaultSpUtils.getInstance().getString("secretLoginPhone");
    }

    /**
     * 记录登录后手机号
     *
     * @param phone 手机号码
     */
    public static void saveEncrypPhone(String phone) {
        // This is stored under "encryptPhone", a separate key from the "secretLoginPhone" entry
        // that getLoginPhone reads.
        DefaultSpUtils.getInstance().putString("encryptPhone", phone);
    }


    /**
     * 记录平台用户id
     *
     * @param id
     */
    public static void saveQdUserId(String id) {
        DefaultSpUtils.getInstance().putString("qdUserId", id);
    }


    /**
     * 获取平台用户id
     *
     * @return
     */
    public static String getQdUserId() {
        return DefaultSpUtils.getInstance().getString("qdUserId");
    }


    /**
     * 保存当前用户组织id
     */
    public static void saveOrganId(String organId) {
        DefaultSpUtils.getInstance().putString("crmOrganId", organId);
    }

    /**
     * 获取当前用户组织id
     */
    public static String getOrganId() {
        return DefaultSpUtils.getInstance().getString("crmOrganId");
    }

    /**
     * 保存登录用户ID
     *
     * @param id
     */
    public static void saveUserId(String id) {
        DefaultSpUtils.getInstance().putString("crmUserId", id);
    }

    /**
     * 保存登录用户名称
     *
     * @param name
     */
    public static void saveUserName(String name) {
        DefaultSpUtils.getInstance().putString("crmUserName", name);
    }


    /**
     * 获取登录用户id
     *
     * @return id
     */
    public static String getUserId() {
        return DefaultSpUtils.getInstance().getString("crmUserId");
    }

    /**
     * 获取登录用户名称
     */
    public static String getUserName() {
        return DefaultSpUtils.getInstance().getString("crmUserName");
    }

    /**
     * 保存用户token
     *
     * @param tocken
     */
    public static void saveAppUserToken(String tocken) {
        DefaultSpUtils.getInstance().putString("appUserToken", tocken);
    }


    /**
     * 获取用户token
     *
     * @return
     */
    public static String getAppUserToken() {
        return DefaultSpUtils.getInstance().getString("appUserToken");
    }


    /**
     * 记录应用是否第一次启动
     *
     * @param isStart
     */
    public static void saveAppFirstRun(boolean isStart) {
        DefaultSpUtils.getInstance().putBoolean("appFirstRun", isStart);
    }

    /**
     * 获取应用是否第一次启动
     *
     * @return true:第一次启动或者升级过应用
     */
    public static boolean getAppFirstRun() {
        // Defaults to true when the key has never been written, so a fresh install reads as a
        // first run until saveAppFirstRun(false) is called.
        return DefaultSpUtils.getInstance().getBoolean("appFirstRun", true);
    }

    /**
     * 保存常用联系人
     *
     * @param contact
     */
    public static void saveCommonContact(List<CrmGetWorkerBean.DataEntity.ListEntity> contact) {
        // The id from UserInfoUtils is the prefix of the storage key, so each user keeps a
        // separate contact list.
        String phone = UserInfoUtils.getInstance().getId();
        // Read before the argument check, so the stored list already has expired entries removed;
        // it may be null or empty.
        List<CrmGetWorkerBean.DataEntity.ListEntity> bean = getCommonContact();
        // A null or empty argument leaves storage untouched.
        if (CollectionUtils.isEmpty(contact)) {
            return;
        }
        if (CollectionUtils.isEmpty(bean)) {
            // With no usable stored list, the argument's own entries are reset (not selected, not
            // checked, marked common) and stamped with the current time, which changes the
            // caller's objects. They are then written as they are, and duplicates within contact
            // are kept.
            for (int i = 0; i < contact.size(); i++) {
                CrmGetWorkerBean.DataEntity.ListEntity dataEntity = contact.get(i);
                dataEntity.setIsSelect(false);
                dataEntity.setHasChecked(false);
                dataEntity.setCommonContact(true);
                dataEntity.setSaveTime(System.currentTimeMillis());
            }
            String contactJson = JSON.toJSONString(contact);
            // Without a user id nothing is written.
            if (!TextUtils.isEmpty(phone)) {
                DefaultSpUtils.getInstance().putString(phone + "_crmCommonContact",
                        contactJson);
            }
        } else {
            // Merge: a contact whose personId is already stored only refreshes that stored entry's
            // saveTime, and any other contact is reset, stamped and appended. For example, stored
            // [A] plus argument [A, B] saves [A with a new time, B].
            for (int i = 0; i < contact.size(); i++) {
                CrmGetWorkerBean.DataEntity.ListEntity dataEntity = contact.get(i);
                boolean isExist = false;
                for (int j = 0; j < bean.size(); j++) {
                    CrmGetWorkerBean.DataEntity.ListEntity existBean = bean.get(j);
                    if (dataEntity.getPersonId().equals(existBean.getPersonId())) {
                        isExist = true;
                        existBean.setSaveTime(System.currentTimeMillis());
                        break;
                    }
                }
                if (!isExist) {
                    dataEntity.setCommonContact(true);
                    dataEntity.setHasChecked(false);
                    dataEntity.setIsSelect(false);
                    dataEntity.setSaveTime(System.currentTimeMillis());
                    bean.add(dataEntity);
                }
            }
            String contactJson = JSON.toJSONString(bean);
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(contactJson)) {
                DefaultSpUtils.getInstance().putString(phone + "_crmCommonContact",
                        contactJson);
            }
        }

    }


    /**
     * 获取常用联系人
     *
     * @return
     */
    public static List<CrmGetWorkerBean.DataEntity.ListEntity> getCommonContact() {
        // Returns null when there is no user id, no stored JSON, or the parsed list is empty. A
        // stored list whose entries have all expired comes back as an empty list.
        String phone = UserInfoUtils.getInstance().getId();
        if (!TextUtils.isEmpty(phone)) {
            String contactJson = DefaultSpUtils.getInstance().getString(phone + "_crmCommonContact");
            if (!TextUtils.isEmpty(contactJson)) {
                List<CrmGetWorkerBean.DataEntity.ListEntity> bean = JSON.parseArray(contactJson, CrmGetWorkerBean.DataEntity.ListEntity.class);
                if (!CollectionUtils.isEmpty(bean)) {
                    // Iterator.remove lets entries be dropped while walking the list; the pruned
                    // list is not written back here, only on the next saveCommonContact.
                    Iterator<CrmGetWorkerBean.DataEntity.ListEntity> iterator = bean.iterator();
                    while (iterator.hasNext()) {
                        CrmGetWorkerBean.DataEntity.ListEntity next = iterator.next();
                        if (isCommonContactOverdue(next)) {//判断联系人是否过期了
                            iterator.remove();
                        }
                    }
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 常用联系人是否过期
     *
     * @param contact
     * @return true:过期 false 正常
     */
    private static boolean isCommonContactOverdue(CrmGetWorkerBean.DataEntity.ListEntity contact) {
        // A null entry counts as expired.
        if (contact != null) {
            long saveTime = contact.getSaveTime();
            // The window is 30 days, or 2,592,000,000 ms, which is larger than Integer.MAX_VALUE
            // (2,147,483,647), so 30L keeps the product in long. An entry saved 29 days ago is
            // kept, and one saved exactly 30 days ago is dropped.
            if ((System.currentTimeMillis() - saveTime) < (30L * 24 * 60 * 60 * 1000)) {
                return false;
            }
        }
        return true;
    }


}
