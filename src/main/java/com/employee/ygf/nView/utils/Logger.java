/*
 * Mirrors each log call to Android logcat and appends it to a text file under a "logs" folder in
 * the app's external files directory. All levels funnel into write2File, which shares static state
 * (the current file and the time it was started) to roll over to a new timestamp-named file every
 * minute or so.
 */
package com.employee.ygf.nView.utils;

import android.util.Log;

import com.employee.ygf.nModle.projectUtils.AppUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
    private static String sParentPath = null;
    /**
     * Start time of the current log file, compared on each write to decide rollover.
     */
    private static long sOldTime;
    private static File currentFile = null;

    static {
        sParentPath = AppUtil.getApplication().getExternalFilesDir(null)+ File.separator+"logs";
        sOldTime = System.currentTimeMillis();
    }

    public static void v(String tag, String text) {
        Log.v(tag, text);
        write2File(tag, text);
    }

    public static void d(String tag, String text) {
        Log.d(tag, text);
        write2File(tag, text);
    }

    public static void i(String tag, String text) {
        Log.i(tag, text);
        write2File(tag, text);
    }

    public static void w(String tag, String text) {
        Log.w(tag, text);
        write2File(tag, text);
    }

    public static void e(String tag, String text) {
        Log.e(tag, text);
        write2File(tag, text);
    }

    /**
     * Every call reopens the file in append mode, so earlier entries survive; an IOException is
     * printed rather than thrown.
     */
    public static void write2File(String tag, String text) {
        if (sParentPath == null) {
            return;
        }
        File dir = new File(sParentPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = null;
        long currentTime = System.currentTimeMillis();
        // Start a new log file once more than 60 seconds have passed
        if (currentFile == null || (currentTime - sOldTime) / 1000 > 60) {
            sOldTime = currentTime;
            String fileName = CommonUtils.getCurrentDate("yyyyMMddHHmmss")+
                    ".txt";
            file = new File(dir,fileName);
            currentFile = file;
        }
        // Timestamp, tag and text sit on separate CRLF-ended lines.
        String mssage = CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss") + "\r\n" + tag
                + "\r\n" + text;
        try {
            FileWriter fr = new FileWriter(currentFile, true);
            BufferedWriter writer = new BufferedWriter(fr);
            writer.write(mssage);
            writer.newLine();
            writer.close();
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
