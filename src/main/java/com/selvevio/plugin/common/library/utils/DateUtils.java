package com.selvevio.plugin.common.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * Rewrites a date from one pattern to another, e.g. "20240105", "yyyyMMdd", "yyyy-MM-dd" gives
     * "2024-01-05".
     */
    public static String ConvertDateFormat(String date, String fromFormat, String toFormat) throws ParseException {
        SimpleDateFormat from = new SimpleDateFormat(fromFormat, Locale.CHINA);
        from.setLenient(false);
        return new SimpleDateFormat(toFormat, Locale.CHINA).format(from.parse(date));
    }
}
