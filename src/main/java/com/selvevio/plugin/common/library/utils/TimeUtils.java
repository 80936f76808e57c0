/*
 * Converts between epoch timestamps, formatted date strings and Date objects, and derives weekdays
 * and elapsed days. Return units differ: most converters return seconds, while changeStringToTamp
 * returns milliseconds and changeTampToDate accepts either. Each call replaces the shared static
 * formatBuilder before using it. isValidDate depends on the dateFormat that checkTime sets, so
 * checkTime must run first.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功   能：时间格式化工具类
 */

public class TimeUtils {

    public final static String FORMAT_YMD = "yyyyMMdd";
    public final static String FORMAT_YM_ = "yyyy-MM";
    public final static String FORMAT_YMD_ = "yyyy-MM-dd";
    public final static String FORMAT_YMD_DOT = "yyyy.MM.dd";
    public final static String FORMAT_YMDHM_ = "yyyy-MM-dd HH:mm";
    public final static String FORMAT_YMDHMS_ = "yyyy-MM-dd HH:mm:ss";
    public final static String FORMAT_MDHM_ = "MM-dd HH:mm";
    public final static String FORMAT_MDHMS_ = "MM-dd HH:mm:ss";
    public final static String FORMAT_YMDHMS = "yyyyMMddHHmmss";
    public final static String FORMAT_ALL = "yyy年MM月dd日 HH:mm";
    public final static String FORMAT_YEAR_MONTH_DAY = "yyy年MM月dd日";
    public final static String FORMAT_HM = "HH:mm";
    public final static String FORMAT_HMS = "HH:mm:ss";
    public final static String FORMAT_Y = "yyyy";
    public final static String FORMAT_M = "MM";
    public final static String FORMAT_DD_ = "dd";

    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat formatBuilder;

    public static long getTimeTamp() {
        return System.currentTimeMillis();
    }

    /**
     * Seconds since the epoch, as a string.
     */
    public static String getTimeTampString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getDate(String str) {
        formatBuilder = new SimpleDateFormat(str);
        return formatBuilder.format(new Date());
    }


    public static String changeTampToDate(String str, String timeTamp) {

        // Empty, null or "null" input returns this fixed literal unchanged, and the format
        // argument is ignored.
        if (timeTamp == null || TextUtils.isEmpty(timeTamp) || "null".equals(timeTamp)) {
            timeTamp = "1970-1-1 08:00:00";
            return timeTamp;
        }

        // A 10-digit value is taken as seconds and gets "000" appended to become milliseconds; a
        // 13-digit value is used as is.
        if (timeTamp.length() == 10) {
            timeTamp = timeTamp + "000";
        }
        long tamp = 0;
        try {
            // If parsing fails, tamp stays 0 and the epoch itself is formatted.
            tamp = Long.valueOf(timeTamp);
        } catch (NumberFormatException e) {

        }
        formatBuilder = new SimpleDateFormat(str);
        return formatBuilder.format(new Date(tamp));
    }

    /**
     * 对时间规整一下 保证长度一样 方便比较
     */
    private static String regularTime(String time) {
        if (time == null || TextUtils.isEmpty(time)) {
            return null;
        }

        String tt = time.trim();
        if ("".equals(tt)) {
            return null;
        }

        // Zero-pads each part of a time or date to two digits so that strings line up. "-" is
        // tried before ":", and text with neither is returned unchanged. For example, "9:5"
        // becomes "09:05:00". Missing parts become "00", and more than three parts give empty
        // parts, such as "::".
        String spt = "";
        String sh = "";
        String mm = "";
        String ss = "";
        spt = "-";
        if (time.contains(spt)) {

        } else if (time.contains(":")) {
            spt = ":";
        } else {
            return time;
        }
        String[] ts = time.split(spt);
        if (ts == null || ts.length == 0) {
            sh = "00";
            mm = "00";
            ss = "00";
        } else if (ts.length == 1) {
            sh = ts[0];
            mm = "00";
            ss = "00";
        } else if (ts.length == 2) {
            sh = ts[0];
            mm = ts[1];
            ss = "00";
        } else if (ts.length == 3) {
            sh = ts[0];
            mm = ts[1];
            ss = ts[2];
        } else {
            sh = "";
            mm = "";
            ss = "";
        }
        if (sh.length() == 1) {
            sh = "0" + sh;
        }
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        if (ss.length() == 1) {
            ss = "0" + ss;
        }
        return "" + sh + spt + mm + spt + ss;
    }

    /**
     * Splits the input on a space into date and time halves and normalises each one through
     * regularTime. It then parses the result with str and returns epoch seconds. It returns 0 when
     * normalising gives null or parsing fails.
     */
    public static long changeDateToTamp(String str, String time) {
        if (time.trim().contains(" ")) {
            String[] spaceArray = time.split(" ");
            String date = spaceArray[0];
            String h = spaceArray[1];
            time = regularTime(date) + " " + regularTime(h);
        } else {
            time = regularTime(time);
        }

        if (time == null) {
            return 0;
        }

        formatBuilder = new SimpleDateFormat(str);

        try {
            Date d = formatBuilder.parse(time);
            return d.getTime() / 1000;
        } catch (ParseException e) {
        }
        return 0;
    }

    public static Date changeStringToDate(String str, String time) throws ParseException {

        if (time.trim().contains(" ")) {
            String[] spaceArray = time.split(" ");
            String date = spaceArray[0];
            String h = spaceArray[1];
            time = regularTime(date) + " " + regularTime(h);
        } else {
            time = regularTime(time);
        }

        // Unlike changeDateToTamp, blank input gives the current time here rather than 0, and
        // parse errors are thrown to the caller.
        if (time == null) {
            return new Date();
        }

        formatBuilder = new SimpleDateFormat(str);

        return formatBuilder.parse(time);
    }

    /**
     * Expects exactly three "-"-separated parts. Month 3 and day 7 are padded to "03" and "07"
     * before being parsed as yyyyMMdd. Returns epoch seconds as text, or a fixed error message
     * when parsing fails.
     */
    public static String changeYMDToTamp(String time) {
        String[] arr = time.split("-");
        String year = arr[0];
        String month = arr[1];
        String day = arr[2];
        if (month.length() == 1)
            month = "0" + month;
        if (day.length() == 1)
            day = "0" + day;
        String current = year + month + day;
        formatBuilder = new SimpleDateFormat(FORMAT_YMD);
        try {
            Date d = formatBuilder.parse(current);
            return d.getTime() / 1000 + "";
        } catch (ParseException e) {
            return "出错！";
        }
    }

    /**
     * Returns milliseconds, not seconds, as a string. A parse failure gives "0".
     */
    public static String changeStringToTamp(String str, String current) {
        formatBuilder = new SimpleDateFormat(str);
        long tamp = 0;
        try {
            Date d = formatBuilder.parse(current);
            tamp = d.getTime();
        } catch (ParseException e) {
        }
        return tamp + "";
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch seconds, or 0 if the input doesn't match.
     */
    public static long changeYMDHSToTamp(String current) {
        formatBuilder = new SimpleDateFormat(FORMAT_YMDHMS_);
        long tamp = 0;
        try {
            Date d = formatBuilder.parse(current);
            tamp = d.getTime();
            tamp = tamp / 1000;
        } catch (ParseException e) {
        }

        return tamp;
    }

    /**
     * Parses "yyyy-MM-dd" into epoch seconds at local midnight, or 0 if the input doesn't match.
     */
    public static long changeYMDToTamp1(String current) {
        formatBuilder = new SimpleDateFormat(FORMAT_YMD_);
        long tamp = 0;
        try {
            Date d = formatBuilder.parse(current);
            tamp = d.getTime();
            tamp = tamp / 1000;
        } catch (ParseException e) {
        }

        return tamp;
    }

    /**
     * 得到指定日期是星期几
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        if (dt != null) {
            cal.setTime(dt);
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index from 0 to 6 into
        // names that start with Sunday. A null date means today.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 得到指定日期是星期几
     */
    public static String getWeekOfDate(long time) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        // -1 stands for the current time; any other value is read as milliseconds.
        if (time != -1) {
            cal.setTimeInMillis(time);
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 得到指定日期是星期几
     */
    public static int getWeekFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        if (dt != null) {
            cal.setTime(dt);
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return w;
    }

    /**
     * Any exception counts as invalid. This includes the NullPointerException thrown while
     * dateFormat is still unset because checkTime has not run.
     */
    public static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        try {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            dateFormat.parse(str);

        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }

    /**
     * 检查时间的合法性
     */
    public static boolean checkTime(String time) {
        // Non-lenient parsing rejects out-of-range fields such as minute 61 instead of rolling
        // them over.
        String timeStr = time + ":01"; // 在后面加上":01"用来表示秒，否则当用户选的时间没有秒时就无法检出合法性
        dateFormat = new SimpleDateFormat(FORMAT_YMDHMS_);
        dateFormat.setLenient(false);
        return isValidDate(timeStr);
    }

    public static boolean judgeMoreThanOneMonth(long time) {
        long curTime = getTimeTamp();
        // Elapsed milliseconds are divided into whole days with truncation, so 30.9 days counts as
        // 30 and is not "more than" 30. time must be in milliseconds.
        if ((curTime - time) / (24 * 60 * 60 * 1000) > 30) {
            return true;
        }
        return false;
    }

    public static boolean judgeMoreThanOneWeek(long time) {
        long curTime = getTimeTamp();
        // Same truncation as above: more than 7 whole days must have passed.
        if ((curTime - time) / (24 * 60 * 60 * 1000) > 7) {
            return true;
        }
        return false;
    }

    public static String changeDateFormat(String outFormat, Date date) {
        DateFormat dateFormat = new SimpleDateFormat(outFormat);
        String dateString = dateFormat.format(date);
        return dateString;
    }

    /**
     * Returns the whole days from start to end, truncated toward zero and negative when end comes
     * first. Returns 0 if either string isn't in "yyyy-MM-dd" form.
     */
    public static int betweenDay(String dateStart, String dateEnd) {
        int tempDay = 0;
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = myFormatter.parse(dateEnd);
            Date mydate = myFormatter.parse(dateStart);
            long day = (date.getTime() - mydate.getTime())
                    / (24 * 60 * 60 * 1000);
            tempDay = (int) day;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tempDay;
    }

}
