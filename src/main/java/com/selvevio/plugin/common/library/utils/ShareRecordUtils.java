/*
 * Keeps the date of the last successful share under a caller-given key in the default preferences,
 * so that sharing is allowed at most once per calendar day. The date is stored as a local
 * "yyyy-MM-dd" string, and isShareEnable compares that string with today's string.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import com.selvevio.sdk.utils.DefaultSpUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 记录分享时间
 */
public class ShareRecordUtils {

    /**
     * Key prefix callers can pass as the prefix argument.
     */
    public static final String LEVY_FEES_PREFIX = "levyFees";

    /**
     * 保存分享时间
     */
    public static void saveShareSuccessTime(String prefix) {
        //  保存时间（yyyy-MM-dd）
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        String newTime = df.format(date);
        DefaultSpUtils.getInstance().putString(prefix, newTime);
    }


    /**
     * 得到分享时间
     */
    public static String getShareSuccessTime(String prefix) {
        return DefaultSpUtils.getInstance().getString(prefix);
    }

    /**
     * 判断当前时间是否可以分享
     */
    public static boolean isShareEnable(String prefix) {
        //  当前时间（yyyy-MM-dd）
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        String newTime = df.format(date);
        // A blank or missing value means nothing has been shared yet. Any stored string other than
        // today's, including an older day, allows sharing again.
        String oldTime = getShareSuccessTime(prefix);
        if (TextUtils.isEmpty(oldTime)) {
            return true;
        } else {
            //  保存的时间不等于当前时间就可以分享
            return !oldTime.equals(newTime);
        }
    }


}
