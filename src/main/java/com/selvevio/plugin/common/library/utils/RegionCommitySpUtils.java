/*
 * Saves and reads one string of region user data in a private SharedPreferences file. The file
 * name and the entry key are the same constant. The first call's context opens the file, and the
 * result is kept in a static field for all later calls.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功   能：设置或者获取行政区用户信息
 */
public class RegionCommitySpUtils {

    private static String EMLOYEE_INFO = "region_commity_data";
    private static SharedPreferences sharedPreferences;

    public static void saveRegionCommityData(Context context, String namData) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(EMLOYEE_INFO, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(EMLOYEE_INFO, namData).apply();
    }

    /**
     * nameData is the default that is returned when nothing has been saved yet.
     */
    public static String getRegionCommityData(Context context, String nameData) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(EMLOYEE_INFO, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(EMLOYEE_INFO, nameData);
    }
}
