package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

/**
 * 上报用的用户信息: the business type in front, the (encrypted) phone, the plugin version and the
 * organ id of each module, kept in the preferences file "userReport".
 */
public class UserReportUtils {

    private static final String SP_NAME = "userReport";
    private static final String KEY_BUSINESS_TYPE = "businessType";
    private static final String KEY_ENCRYPT_PHONE = "encryptPhone";
    private static final String KEY_PLUGIN_VERSION_NAME = "pluginVersionName";
    private static final String KEY_CRM_ORGAN_ID = "crmOrganId";
    private static final String KEY_QM_ORGAN_ID = "qmOrganId";
    private static final String KEY_FM_ORGAN_ID = "fmOrganId";

    private UserReportUtils() {
    }

    private static SharedPreferences getSp() {
        Context context = ApplicationProxy.getSingleInstance().getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void save(String key, String value) {
        SharedPreferences sp = getSp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private static String get(String key) {
        SharedPreferences sp = getSp();
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void saveBusinessType(String businessType) {
        save(KEY_BUSINESS_TYPE, businessType);
    }

    public static String getBusinessType() {
        return get(KEY_BUSINESS_TYPE);
    }

    public static void saveEncrypPhone(String phone) {
        save(KEY_ENCRYPT_PHONE, phone);
    }

    public static String getEncrypPhone() {
        return get(KEY_ENCRYPT_PHONE);
    }

    public static void savePluginVersionName(String versionName) {
        save(KEY_PLUGIN_VERSION_NAME, versionName);
    }

    public static String getPluginVersionName() {
        return get(KEY_PLUGIN_VERSION_NAME);
    }

    public static void saveCrmOrganId(String organId) {
        save(KEY_CRM_ORGAN_ID, organId);
    }

    public static String getCrmOrganId() {
        return get(KEY_CRM_ORGAN_ID);
    }

    public static void saveQmOrganId(String organId) {
        save(KEY_QM_ORGAN_ID, organId);
    }

    public static void saveFmOrganId(String organId) {
        save(KEY_FM_ORGAN_ID, organId);
    }
}
