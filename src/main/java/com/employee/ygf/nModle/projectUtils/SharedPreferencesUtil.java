/*
 * Stores strings, ints, longs and booleans in one SharedPreferences file under fixed or
 * caller-chosen keys. Each method lazily creates the cached instance, some from the passed context
 * and some from the application, and every later call reuses whichever instance was created first.
 * Getters return the caller's default when a key is absent. Writes use apply, so they reach memory
 * at once and disk in the background; only the two delete methods commit.
 */
package com.employee.ygf.nModle.projectUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;

public class SharedPreferencesUtil {

    /**
     * deleteAccount uses this as an XML file name, not as a key inside the CONFIG file.
     */
    public static String ACCOUNT = "acount";//profile
    public static String ISIMRIGHT = "isimright";//im授权
    public static String LOGIN_OUT_CODE = "login_out_code";//退出登录
    public static String CONFIG = "project_config";//项目配置信息
    public static String EMLOYEE_INFO= "emloyee_info"; // 用户信息

    /**
     * One instance is shared by every method. It is bound to the CONFIG file,
     * so every call reads and writes that same file whatever name it passes.
     */
    private static SharedPreferences sharedPreferences;


    /**
     * Stores the JSON text under EMLOYEE_INFO and replaces any earlier value; the text is not
     * parsed here.
     */
    public static void saveEmloyeeInfoData(Context context, String json) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(EMLOYEE_INFO, json).apply();
    }

    public static void saveLoginOutCode(Context context, int numCode) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(LOGIN_OUT_CODE, numCode).apply();
    }

    /**
     * numCode is the fallback returned when no code has been saved.
     */
    public static int getLoginOutCode(Context context, int numCode) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(LOGIN_OUT_CODE, numCode);
    }


    /**
     * json here is the default returned when nothing is stored, not data to save.
     */
    public static String getEmloyeeInfoData(Context context, String json) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(EMLOYEE_INFO, json);
    }


    public static void saveStringData(Context context, String action, String param) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(action, param).apply();
    }

    public static String getStringData(Context context, String action, String param) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(action, param);
    }

    /**
     * param is a boxed Long that putLong unboxes, so a null value throws NullPointerException.
     */
    public static void saveLongData(Context context, String action, Long param) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(action, param).apply();
    }

    /**
     * The primitive result is boxed into the returned Long.
     */
    public static Long getLongData(Context context, String action, long param) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(action, param);
    }






    /**
     * Deletes the ACCOUNT file at a fixed app-data path if it exists. It then wipes every key in
     * the cached file, including the saved employee info and logout code, and shows a toast.
     * context is used only for the toast, and the preferences come from the application.
     */
    public static void deleteAccount(Context context) {
        File file=new File("/data/data/project.com.lianyu.sfd/shared_prefs/" + ACCOUNT + ".xml");
        if(file.exists()){
            file.delete();
        }
        // Creates the cached instance if no earlier call did. commit writes
        // synchronously, unlike the apply used elsewhere.
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().clear().commit();
        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

    }


    /**
     * Works like deleteAccount but removes userinfo.xml and shows its own toast. Both methods
     * clear the whole cached file, not only user keys.
     */
    public static void deleteUserInfo(Context context) {
        File file=new File("/data/data/project.com.lianyu.sfd/shared_prefs/userinfo.xml");
        if(file.exists()){
            file.delete();
        }
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().clear().commit();
        Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();

    }



    /**
     * context is not used here; the instance comes from the application.
     */
    public static void saveIntData(Context context, String action, int param) {
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(action, param).apply();
    }

    public static int getIntData(Context context, String action, int param) {
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(action, param);
    }


    public static void saveBooleanData(Context context, String action, boolean param) {
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(action, param).apply();
    }

    public static boolean getBooleanData(Context context, String action, boolean param) {
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(action, param);
    }


    /**
     * Clears all keys with apply, so a read right afterwards already sees no keys, even before the
     * disk write finishes.
     */
    public static void clearConfig() {
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().clear().apply();
    }


}
