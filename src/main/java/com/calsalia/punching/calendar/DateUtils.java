/*
 * Two static helpers build a fresh Calendar set to day 1 of a given year and zero-based month,
 * then read either the month's length or its weekday.
 */
package com.calsalia.punching.calendar;

import java.util.Calendar;

/**
 * 月历用的日期计算（月份从 0 开始）
 */
public class DateUtils {

    /**
     * 某年某月的天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the set date counts. For example,
        // getMonthDays(2024, 1) returns 29. A month of 12 is rolled into January of the next year
        // by the default lenient calendar.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某年某月 1 号是周几：1 周日 … 7 周六
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
