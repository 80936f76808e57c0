/*
 * Formats a millisecond timestamp as date and time text in the device's default time zone.
 */
package com.pelrovo.im.sdk.eim.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IMDateUtil {

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss（与 IMRCDateUtils.df 相同的格式）
     */
    public static String getStringFromTimes(long timeMillis) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; 0 gives "1970-01-01
        // 08:00:00" in UTC+8.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }
}
