/*
 * Stores one int code in a private SharedPreferences file, using login_out_code as both the file
 * name and the key. Both methods open the preferences lazily from the first Context passed and
 * cache them in a static field shared by later calls.
 */
package com.taldabex.entrycomponent.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录退出的code
 */
public class JianyeLoginOutSp {
    public static String LOGIN_OUT_CODE = "login_out_code";
    private static SharedPreferences sharedPreferences;


    public static int getLoginOutCode(Context context, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(LOGIN_OUT_CODE, Context.MODE_PRIVATE);
        }
        // defValue is returned while no code has been saved.
        return sharedPreferences.getInt(LOGIN_OUT_CODE, defValue);
    }


    public static void saveLoginOutCode(Context context, int code) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(LOGIN_OUT_CODE, Context.MODE_PRIVATE);
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getLoginOutCode sees the new value.
        sharedPreferences.edit().putInt(LOGIN_OUT_CODE, code).apply();
    }

}
