/*
 * Converts between epoch timestamps, formatted date strings and Date objects, names weekdays,
 * renders durations as Chinese day/hour/minute text, and validates minute-precision date-time
 * strings. Every conversion builds a new SimpleDateFormat into the shared static formatBuilder and
 * uses it at once, so no pattern carries over between calls. Before parsing, the parsing methods
 * pass their input through regularTime, which zero-pads one-digit parts so loosely typed text
 * matches a two-digit pattern. Most failures are absorbed: parse errors yield 0, the current date
 * or a fixed string, while changeStringToDate throws instead. isValidDate reads the separate
 * dateFormat field that checkTime prepares, so it depends on checkTime running first.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转化的工具类
 */

public class TimeUtils {
    public static final String FORMAT_ALL = "yyy年MM月dd日 HH:mm";
    public static final String FORMAT_YMDHMS = "yyyyMMddHHmmss";
    public static final String FORMAT_HMS = "HH:mm:ss";
    public static final String FORMAT_YMDHMS_ = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMDHM_ = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_MDHMS_ = "MM-dd HH:mm:ss";
    public static final String FORMAT_MDHM_ = "MM-dd HH:mm";
    public static final String FORMAT_YMD_ = "yyyy-MM-dd";
    public static final String FORMAT_YMD_DOT = "yyyy.MM.dd";

    public static final String FORMAT_YMD = "yyyyMMdd";
    public static final String FORMAT_HM = "HH:mm";
    public static final String FORMAT_YM_ = "yyyy-MM";

    public static final String FORMAT_Y = "yyyy";

    public static final String FORMAT_M = "MM";

    public static final String FORMAT_YEAR_MONTH_DAY = "yyy年MM月dd日";

    /**
     * Rebuilt by every conversion call just before use; after a call it holds the last pattern
     * used.
     */
    private static SimpleDateFormat formatBuilder;
    /**
     * Non-lenient full date-time parser that checkTime sets up and isValidDate reads; it stays
     * null until checkTime has run.
     */
    private static SimpleDateFormat dateFormat;


    /**
     * 当前时间戳
     * @return
     */
    public static long getTimeTamp() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间戳（截取10位 秒数据）
     * @return
     */
    public static String getTimeTampString() {
        // Integer division drops the milliseconds, so 1400000000123 becomes "1400000000", a
        // 10-digit seconds value.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间按某一种格式输出
     *
     * @param formatStr 时间格式
     * @return
     */
    public static String getDate(String formatStr) {
        formatBuilder = new SimpleDateFormat(formatStr);
        return formatBuilder.format(new Date());
    }

    /**
     * 按照格式转化成 时间戳，再转化再某一种格式的时间
     *
     * @param dateFormat
     * @param millisSeconds
     * @return
     */
    public static String changeTampToDate(String dateFormat, String millisSeconds) {
        // A null, empty or literal "null" input returns this fixed text, whatever pattern
        // dateFormat asks for.
        if (millisSeconds == null || TextUtils.isEmpty(millisSeconds) || "null".equals(millisSeconds)) {
            return "1970-1-1 08:00:00";
        }

        //  确保(millisSeconds)是13位 时间戳格式
        if (millisSeconds.length() == 10) {
            // A 10-digit seconds value is scaled to milliseconds by appending three zeros, so
            // "1400000000" becomes "1400000000000"; values of any other length are taken as
            // milliseconds already.
            millisSeconds = millisSeconds + "000";
        }

        Long millis = 0l;
        try {
            // Text that is not a number leaves millis at 0, so the result is the epoch formatted
            // in the device time zone.
            millis = Long.valueOf(millisSeconds);
        } catch (NumberFormatException e) {
        }
        formatBuilder = new SimpleDateFormat(dateFormat);
        return formatBuilder.format(new Date(millis));
    }

    /**
     * 将长的字符串 转成n-n-n格式的字符串
     *
     * @param string
     * @return
     */
    private static String regularTime(String string) {
        if (string == null || TextUtils.isEmpty(string)) {
            return null;
        }
        if ("".equals(string.trim())) {
            return null;
        }
        // "-" wins over ":" when both appear. With neither, the text is returned as it is.
        String separator = "-";
        if (!string.contains("-")) {
            if (!string.contains(":")) {
                return string;
            } else {
                separator = ":";
            }
        }

        // Example: "2014-3-7" splits on "-" into 2014, 3 and 7 and comes back as "2014-03-07";
        // "9:5" splits on ":" and comes back as "09:05:00", with the missing third part filled
        // with "00".
        String[] split1 = string.split(separator);
        String first = "";
        String second = "00";
        String third;
        if (split1 == null || split1.length == 0) {
            first = "00";
            third = "00";
        } else if (split1.length == 1) {
            first = split1[0];
            third = "00";
        } else if (split1.length == 2) {
            first = split1[0];
            second = split1[1];
            third = "00";
        } else if (split1.length == 3) {
            first = split1[0];
            second = split1[1];
            third = split1[2];
        } else {
            // 超过三段时后两段置空
            second = "";
            third = "";
        }

        // Only single-character parts are padded; longer or empty parts pass through unchanged.
        if (first.length() == 1) {
            first = "0" + first;
        }
        if (second.length() == 1) {
            second = "0" + second;
        }
        if (third.length() == 1) {
            third = "0" + third;
        }

        return first + separator + second + separator + third;
    }

    /**
     * 将 字符串转化成秒
     *
     * @param dateFormat
     * @param string_
     * @return
     */
    public static long changeDateToTamp(String dateFormat, String string_) {
        // The text before and after the first space is normalized separately and then rejoined, so
        // "2014-3-7 9:5" becomes "2014-03-07 09:05:00"; anything after a second space is dropped.
        if (string_.trim().contains(" ")) {
            String[] split = string_.split(" ");
            String dateString = split[0];
            String timeString = split[1];
            dateString = regularTime(dateString);
            timeString = regularTime(timeString);
            string_ = dateString + " " + timeString;
        } else {
            string_ = regularTime(string_);
        }
        // This is null only when the whole input was blank; in the space branch a blank half
        // becomes the text "null" and fails parsing instead.
        if (string_ == null) {
            return 0;
        }
        formatBuilder = new SimpleDateFormat(dateFormat);
        try {
            // The result is in seconds, not milliseconds; a ParseException falls through to 0.
            return formatBuilder.parse(string_).getTime() / 1000;
        } catch (ParseException e) {
        }
        return 0;
    }

    /**
     * 将 字符串转化成 Date格式
     *
     * @param dateFormat
     * @param string_
     * @return
     * @throws ParseException
     */
    public static Date changeStringToDate(String dateFormat, String string_) throws ParseException {
        if (string_.trim().contains(" ")) {
            String[] split = string_.split(" ");
            String dateString = split[0];
            String timeString = split[1];
            dateString = regularTime(dateString);
            timeString = regularTime(timeString);
            string_ = dateString + " " + timeString;
        } else {
            string_ = regularTime(string_);
        }
        // Blank input yields the current date rather than an error; any other unparseable text
        // throws ParseException to the caller.
        if (string_ == null) {
            return new Date();
        }
        formatBuilder = new SimpleDateFormat(dateFormat);
        return formatBuilder.parse(string_);
    }

    /**
     * 解析并转化时间
     *
     * @param time
     * @return
     */
    //2014-03-17
    public static String changeYMDToTamp(String time) {
        // Expects year, month and day separated by "-". Month and day are padded, so "2014-3-7"
        // becomes "20140307" before it is parsed with yyyyMMdd as midnight in the device time
        // zone.
        String[] split = time.split("-");
        String tempYear = split[0];
        String tempMonth = split[1];
        String tempDay = split[2];
        if (tempMonth.length() == 1) {
            tempMonth = "0" + tempMonth;
        }
        if (tempDay.length() == 1) {
            tempDay = "0" + tempDay;
        }
        String _time = tempYear + tempMonth + tempDay;
        formatBuilder = new SimpleDateFormat("yyyyMMdd");
        try {
            // Returns seconds as a string; on a parse failure the fixed error text below is
            // returned instead.
            return "" + formatBuilder.parse(_time).getTime() / 1000;
        } catch (ParseException e) {
        }
        return "出错！";
    }

    //yyyy-MM-dd HH:mm:ss 格式转化
    public static long changeYMDHSToTamp(String time) {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            return formatBuilder.parse(time).getTime() / 1000;
        } catch (ParseException e) {
        }
        return 0;
    }

    //2014-03-17
    public static long changeYMDToTamp1(String time) {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return formatBuilder.parse(time).getTime() / 1000;
        } catch (ParseException e) {
        }
        return 0;
    }

    /**
     * 获取日期对应的星期名称
     *
     * @param date 日期
     * @return
     */
    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // indexes the array from Sunday; a null date uses the current time.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }


    /**
     * 从国际标准日期中 获取阳历的每周天数 如星期六返回6
     *
     * @param date 日期
     * @return
     */
    public static int getWeekFromDate(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // Uses the same mapping as getWeekOfDate: Sunday is 0 and Saturday is 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }


    public static boolean isValidDate(String src) {
        try {
            // Relies on the dateFormat that checkTime prepares; if it was never set, the exception
            // is caught like a parse failure and false is returned.
            dateFormat.parse(src);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean checkTime(String src) {
        // The input is expected as yyyy-MM-dd HH:mm; appending seconds lets it match the full
        // pattern.
        src = src + ":01";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Non-lenient parsing rejects out-of-range fields such as "2014-02-30 10:00" instead of
        // rolling them into the next month.
        dateFormat.setLenient(false);
        return isValidDate(src);
    }

    /**
     * 毫秒转换成(1天2小时，1小时12分钟，大于1分钟)
     *
     * @param mss
     * @return
     */
    public static String changeTime(long mss) {
        String dateTimes = "";
        // Fractions are truncated at each step; under one minute no branch matches and the result
        // is empty.
        long minutes = (mss / 1000 / 60);
        long hours = minutes / 60;
        if (hours >= 24) {
            // Example: 90061000 ms is 1501 minutes and 25 hours, which gives "1天1小时"; leftover
            // minutes are not shown once a full day is reached.
            long days = hours / 24;
            hours = hours % 24;
            if (hours == 0) {
                dateTimes = days + "天";
            } else {
                dateTimes = days + "天" + hours + "小时";
            }
        } else if (1 <= hours && hours < 24) {
            // Recomputes the minutes within the current hour: 5400000 ms gives 1 hour with 1800000
            // ms left over, so "1小时30分钟".
            minutes = (mss % (1000 * 60 * 60) / (60 * 1000));
            if (minutes == 0) {
                dateTimes = hours + "小时";
            } else {
                dateTimes = hours + "小时" + minutes + "分钟";
            }
        } else if (1 <= minutes && minutes < 60) {
            dateTimes = minutes + "分钟";
        }
        return dateTimes;

    }

    /**
     * 按格式将时间字符串转换成毫秒时间戳
     *
     * @param dateFormat
     * @param string
     * @return
     */
    public static String changeStringToTamp(String dateFormat, String string) {
        formatBuilder = new SimpleDateFormat(dateFormat);
        long time = 0;
        try {
            // Unlike changeDateToTamp this keeps milliseconds; unparseable text gives "0".
            time = formatBuilder.parse(string).getTime();
        } catch (ParseException e) {
        }
        return "" + time;
    }


}
