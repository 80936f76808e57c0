/*
 * Limits reason-type data fetches to once per calendar day by storing the day of the last success
 * as yyyy-MM-dd text under one fixed preference key. saveReasonDataSuccessTime writes today's day,
 * and the check methods compare the stored day with today. The two removal methods both delete the
 * key, so the next check treats the data as never fetched.
 */
package com.calsalia.property.crm.util;

import android.text.TextUtils;

import com.selvevio.sdk.utils.DefaultSpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrmGetReasonTypeUtils {

    public static final String CRM_REASON_TYPE_TIME = "crmUpdateAllReasonDayTime";

    public static void saveReasonDataSuccessTime(String id) {
        String format = "yyyy-MM-dd";
        // SimpleDateFormat uses the device's default time zone and locale, so the stored day
        // changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        String updateDayTime = sdf.format(c.getTime());
        DefaultSpUtils.getInstance().putString(CRM_REASON_TYPE_TIME, updateDayTime);
    }

    public static String getReasonDataSuccessTime(String id) {
        return DefaultSpUtils.getInstance().getString(CRM_REASON_TYPE_TIME);
    }


    public static boolean isGetReasonDataEnable(String id) {
        final String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        //第一次获取本地时间
        Calendar c = Calendar.getInstance();
        String updateDayTime = sdf.format(c.getTime());
        String lastTime = CrmGetReasonTypeUtils.getReasonDataSuccessTime(id);
        // No stored day means fetch now; a stored day equal to today means skip; any other stored
        // day, such as yesterday's, means fetch again.
        if (TextUtils.isEmpty(lastTime)) {
            return true;
        } else {
            if (lastTime.equals(updateDayTime)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isGetReasonDataEnable1(String id) {
        final String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        //第一次获取本地时间
        Calendar c = Calendar.getInstance();
        String updateDayTime = sdf.format(c.getTime());
        String lastTime = CrmGetReasonTypeUtils.getReasonDataSuccessTime(id);
        // Unlike isGetReasonDataEnable, an empty store returns false here, so this variant reports
        // true only when an earlier day was saved and today differs from it.
        if (TextUtils.isEmpty(lastTime)) {
            return false;
        } else {
            if (lastTime.equals(updateDayTime)) {
                return false;
            } else {
                return true;
            }
        }
    }


    public static void removeReasonDataTime() {
        DefaultSpUtils.getInstance().remove(CRM_REASON_TYPE_TIME);
    }

    public static void clearGetReasonData() {
        DefaultSpUtils.getInstance().remove(CRM_REASON_TYPE_TIME);
    }


}
