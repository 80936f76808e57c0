/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into Chinese display text relative to now: today,
 * yesterday, a weekday within the past week, or a full date and time. formatTime does the date
 * comparison and calls sectionOfDay to label the hour. All methods share the static
 * SimpleDateFormat fields df to df4.
 */
package com.pelrovo.im.sdk.eim.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IMRCDateUtils {
    
    public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
    public static SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
    public static SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat df4 = new SimpleDateFormat("HH:mm");

    public static String[] weeks = {"周日","周一","周二","周三","周四","周五","周六"};
            
    public static String formatTime(String s) {
        String nowTime="";
        try {
            Date date2 = df.parse(s);
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            // Adds i days to the parsed date and checks whether that lands on today's date; the
            // matching i is the age in days. E.g. parsed Monday, today Wednesday: i=2 matches,
            // giving weeks[1] plus section and time.
            for(int i = 0;i < 7;i++){
                Calendar c2 = Calendar.getInstance();
                c2.setTime(date2);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weeks from 0.
                int week = c2.get(Calendar.DAY_OF_WEEK)-1;
                if(week<0){
                    week = 0;
                }
                c2.add(Calendar.DAY_OF_MONTH, i);
                if(df2.format(date).equals(df2.format(c2.getTime()))){
                    // Today and yesterday join section and time with no space; the weekday branch
                    // puts spaces between all parts.
                    if(i==0){
                        nowTime = sectionOfDay(c2.get(Calendar.HOUR_OF_DAY))+""+df4.format(c2.getTime());
                    }else if(i==1){
                        nowTime = "昨天 "+sectionOfDay(c2.get(Calendar.HOUR_OF_DAY))+""+df4.format(c2.getTime());
                    }else{
                        nowTime = weeks[week]+" "+sectionOfDay(c2.get(Calendar.HOUR_OF_DAY))+" "+df4.format(c2.getTime());
                    }
                }
            }
            // Reached when no i from 0 to 6 matched, i.e. the date is more than six days old or
            // later than today.
            if("".equals(nowTime)){
                nowTime = df3.format(date2);
            }
        } catch (Exception e) {
            // A parse failure leaves nowTime as the empty string, which is returned.
            e.printStackTrace();
        }
        return nowTime;
    }
    
    /**
     * 获取Calendar.HOUR_OF_DAY的时间段
     * @param hour
     * @return
     */
    public static String sectionOfDay(int hour){
        // Bands are 0–5, 6–9, 10–12, 13–18 and 19–23; any hour outside 0–23 gives "".
        String s = "";
        if(hour>=0&&hour<6){
                 s = "凌晨";
            } else if (hour>=6&&hour<10){
                s = "早上";
            }
            else if(hour>=10&&hour<13){
                s = "中午";
            }
            else if(hour>=13&&hour<19){
                s = "下午";
            }else if(hour>=19&&hour<24){
                 s = "晚上";
            }
            
            return s;
    }
}
