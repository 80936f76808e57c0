/*
 * Holds the four analytics settings (app key, upload URL, visitor config URL and visitor debug
 * URL) and persists them in one private SharedPreferences file reached through Analy.sContext.
 * save() writes all four fields. get() reads them back into a new instance and returns null unless
 * isEmpty() is false. delete() clears the file. isConfigEquals compares all four fields, so a
 * caller can tell whether a loaded config differs from a new one. While Analy.sContext is null,
 * get() returns null, save() returns false and delete() does nothing.
 */
package com.frame.analysis.yiguan;

import android.content.Context;
import android.content.SharedPreferences;

import com.frame.analysis.Analy;

public class YgConfig {
    public static final String FILE_NAME = "YG_ANALYSIS_007";
    private String appKey;
    private String uploadUrl;
    private String visitorConfigUrl;
    private String visitorDebugUrl;

    /**
     * Returns true as soon as any one of the four fields fails the StringUtils.isEmpty check, so a
     * config counts as usable only with every field set.
     */
    public boolean isEmpty() {
        if (StringUtils.isEmpty(this.appKey)) {
            return true;
        }
        if (StringUtils.isEmpty(this.uploadUrl)) {
            return true;
        }
        if (StringUtils.isEmpty(this.visitorDebugUrl)) {
            return true;
        }
        if (StringUtils.isEmpty(this.visitorConfigUrl)) {
            return true;
        }
        return false;
    }

    /**
     * A null argument gives false; otherwise every field must match under StringUtils.isEquals.
     */
    public boolean isConfigEquals(YgConfig config) {
        return config != null
                && StringUtils.isEquals(this.appKey,  config.appKey)
                && StringUtils.isEquals(this.uploadUrl, config.uploadUrl)
                && StringUtils.isEquals(config.visitorDebugUrl, this.visitorDebugUrl)
                && StringUtils.isEquals(this.visitorConfigUrl, config.visitorConfigUrl);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setVisitorConfigUrl(String visitorConfigUrl) {
        this.visitorConfigUrl = visitorConfigUrl;
    }

    public String getVisitorConfigUrl() {
        return visitorConfigUrl;
    }

    public void setVisitorDebugUrl(String visitorDebugUrl) {
        this.visitorDebugUrl = visitorDebugUrl;
    }

    public String getVisitorDebugUrl() {
        return visitorDebugUrl;
    }

    public static void delete() {
        Context context = Analy.sContext;
        if (context != null) {
            // apply() clears in the background and reports no result, unlike save(), which uses
            // commit().
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    @Override
    public String toString() {
        return "YgConfig{" +
                "appKey='" + appKey + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", visitorDebugUrl='" + visitorDebugUrl + '\'' +
                ", visitorConfigUrl='" + visitorConfigUrl + '\'' +
                '}';
    }


    /**
     * The config saved last, or null when none is saved (or there is no context yet).
     */
    public static YgConfig get() {
        Context context = Analy.sContext;
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        YgConfig config = new YgConfig();
        // These keys must match the ones save() writes. A missing key reads as null, which makes
        // isEmpty() true and makes get() return null.
        config.setAppKey(sp.getString("appKey", null));
        config.setUploadUrl(sp.getString("uploadUrl", null));
        config.setVisitorDebugUrl(sp.getString("visitorDebugUrl", null));
        config.setVisitorConfigUrl(sp.getString("visitorConfigUrl", null));
        return config.isEmpty() ? null : config;
    }

    public boolean save() {
        Context context = Analy.sContext;
        if (context == null) {
            return false;
        }
        // commit() writes synchronously and returns whether the write succeeded. SharedPreferences
        // treats putString with null as removing the key, so a null field later reads back as
        // missing.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("appKey", appKey)
                .putString("uploadUrl", uploadUrl)
                .putString("visitorDebugUrl", visitorDebugUrl)
                .putString("visitorConfigUrl", visitorConfigUrl)
                .commit();
    }
}
