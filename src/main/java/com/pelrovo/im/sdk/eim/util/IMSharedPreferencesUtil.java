/*
 * Static wrappers that read and write one SharedPreferences file, named by CONFIG and opened in
 * private mode. Every method first obtains the file from ImSdk.get() if the cached field is still
 * null, then reuses it for all later calls. The saveXxx, savaCachInfo and putCacheString groups
 * write to the same file, so a value stored by one group can be read by any getter for the same
 * type. Writes use apply(), so the new value is visible to readers at once while the disk write
 * happens later.
 */
package com.pelrovo.im.sdk.eim.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrovo.im.sdk.eim.activity.ImSdk;

public class IMSharedPreferencesUtil {

    /**
     * Opened only on the first call; changing this after that has no effect because the
     * SharedPreferences instance is cached.
     */
    public static String CONFIG = "IMSDKCONFIG";
    /**
     * These key names are public but not final, so a reassignment changes which entry every later
     * caller reads or writes.
     */
    public static String CONFIG_TAG = "IMSDKCONFIGTAG";
    public static String USERNAME = "USERNAME";
    public static String LEFTUSERID = "LEFTUSERID";
    public static String RIGHTUSERID = "RIGHTUSERID";
    public static String YJIA_XMPP_SUB = "yjia_xmpp_sub";
    public static String ACCESS_TOKEN = "ACCESS_TOKEN";

    public static final String SHOWNAME = "showName";
    public static final String SMALLPICURL = "smallPicUrl";


    /**
     * Null until the first call; ImSdk.get() must be able to provide the SharedPreferences by
     * then.
     */
    private static SharedPreferences sharedPreferences;

    public static void saveStringData(String key, String val) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // apply() returns nothing, so a failed disk write is not reported to the caller.
        sharedPreferences.edit().putString(key, val).apply();
    }

    public static void saveIntData(String key, int val) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, val).apply();
    }

    public static int getIntData(String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // As with any SharedPreferences getter, a key stored with a different type throws
        // ClassCastException instead of returning defaultValue.
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLongData(String key, long defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // The only long values written here come from savaCachInfo(String, long).
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * The only synchronized method here; the class lock it takes is not used by the other methods.
     */
    public static synchronized String getStringData(String key, String defaultVale) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultVale);
    }

    public static void saveBoolean(String key, boolean val) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, val).apply();
    }

    public static boolean getBoolean(String key, boolean defaultVale) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defaultVale);
    }

    /**
     * 存储string数据
     *
     * @param key
     * @param value
     */
    public static void savaCachInfo(String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 存储long数据
     *
     * @param key
     * @param value
     */
    public static void savaCachInfo(String key, long value) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // A value stored as long must be read as long; reading it with getCachInfo(key, 0) would
        // throw rather than convert.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 存储boolean数据
     *
     * @param key
     * @param value
     */
    public static void savaCachInfo(String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 存储int数据
     *
     * @param key
     * @param value
     */
    public static void savaCachInfo(String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * 获取String数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getCachInfo(String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // Same lookup as getStringData, but without synchronization.
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 获取int数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getCachInfo(String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // Overload selection again follows the default's type: getCachInfo("k", 0) reads an int,
        // getCachInfo("k", 0L) a long.
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 获取boolean数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getCachInfo(String key, boolean defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取long数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getCachInfo(String key, long defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static void putCacheString(String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // Same write as saveStringData and savaCachInfo(String, String).
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getCacheString(String key){
        if (sharedPreferences == null) {
            sharedPreferences = ImSdk.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
       // A missing key gives the empty string, so callers can't tell it apart from an entry stored
       // as "".
       return sharedPreferences.getString(key,"");
    }

}
