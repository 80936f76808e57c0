/*
 * Masks a reporter's name and phone number for display, and keeps a once-per-day flag in the
 * "popTime" SharedPreferences file. Both masking methods work on the input's UTF-16 chars and
 * return "" for null or empty input. getPopTime compares today's date with the stored year, month
 * and day, and overwrites them through saveSp whenever any part differs.
 */
package com.calsalia.property.business.createreport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

public class BuinessUtil {
    /**
     * 替换报事人姓名
     */
    public static String replaceMasterName(CharSequence sourceStr) {
        String targetStr;

        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        targetStr = sourceStr.toString();
        char[] charArray = targetStr.toCharArray();
        // Only the second char is replaced, so "张三丰" becomes "张*丰". A two-char name "张三" becomes
        // "张*" because substring(2) is empty, and a one-char name comes back unchanged.
        if (charArray.length >= 2) {
            targetStr = targetStr.substring(0, 1) + "*" + targetStr.substring(2);
        }
        return targetStr;
    }


    /**
     * 替换报事人手机号
     */
    public static String replaceMaseterMiddle(CharSequence sourceStr) {
        String targetStr;

        if  (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        targetStr = sourceStr.toString();
        char[] charArray = targetStr.toCharArray();
        // Keeps the first and last chars and stars every char between them, so "13812345678"
        // becomes "1*********8". A two-char input keeps its first char plus one star, and a
        // one-char input is returned as is.
        if (charArray.length > 2) {
            for (int i = 0; i < charArray.length; i++) {
                if (i == 0 || i == charArray.length -1) {
                    continue;
                } else {
                    charArray[i] = "*".charAt(0);
                }
            }
            targetStr = String.valueOf(charArray);
        } else if (charArray.length == 2) {
            targetStr = targetStr.substring(0, 1) + "*";
        }
        return targetStr;
    }

    /**
     * 当年、月、日不是今天，则返回true
     */
    public static boolean getPopTime(Context context) {
        boolean isNewDay = true;
        SharedPreferences popSharedPreferences = context.getSharedPreferences("popTime", Context.MODE_PRIVATE);
        // Missing keys read as 0, so on first use the stored year never matches: the call returns
        // true and records today.
        int year = popSharedPreferences.getInt("year",0);
        int month = popSharedPreferences.getInt("month",0);
        int day = popSharedPreferences.getInt("day",0);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and that same zero-based value is what gets stored, so the
        // stored value and today's value stay comparable.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Each branch that finds a difference stores today's date, so a second call on the same
        // day returns false.
        if (mYear != year) {
            isNewDay = true;
            saveSp(popSharedPreferences,mYear,mMonth,mDay);
        } else if (mMonth != month) {
            isNewDay = true;
            saveSp(popSharedPreferences,mYear,mMonth,mDay);
        } else if (mDay != day) {
            isNewDay = true;
            saveSp(popSharedPreferences,mYear,mMonth,mDay);
        } else {
            isNewDay = false;
        }
        return isNewDay;
    }

    private static void saveSp(SharedPreferences sharedPreferences, int year, int month, int day) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("year",year);
        editor.putInt("month",month);
        editor.putInt("day",day);
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new values for the next getPopTime call.
        editor.apply();
    }
}
