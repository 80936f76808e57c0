/*
 * Uses ActivityManager to bring the tasks of one main activity to the front and to check whether a
 * named process is running. Both methods read fresh lists from the system service on each call and
 * keep no state.
 */
package com.selvevio.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {

    public final static String MainName = "com.taldabex.community/com.taldabex.community.business.home.activity.MainActivity";
    /**
     * 启动已存在的整个主应用
     */
    public static void moveToFront(Context context) {
        ActivityManager localActivityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> appTasks = localActivityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < appTasks.size(); i++) {
            // Matches on a substring of the base activity's short component string, so each
            // matching task is moved forward along with the home task.
            if (appTasks.get(i).baseActivity.toShortString().indexOf(MainName) > -1) {
                localActivityManager.moveTaskToFront(appTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    /**
     * 判断进程是否存活
     * @param mContext
     * @param processName
     * @return
     */
    public static boolean isRunning(Context mContext,String processName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // Compares process names exactly, and the loop keeps going after a match, so the result is
        // true if any listed process has that name.
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(processName))
                isRunning = true;
        }
        return isRunning;
    }
}
