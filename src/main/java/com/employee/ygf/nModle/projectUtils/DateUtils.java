/*
 * Formats epoch milliseconds with the given pattern, using a new SimpleDateFormat per call and the
 * device's default time zone.
 */
package com.employee.ygf.nModle.projectUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static String longToDateStr(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}
