/*
 * Tracks open activities in one shared stack, reached through create, which returns the same
 * instance each time. Pushes go to the end, so lastElement is the newest. The finish methods
 * remove entries and close the screens together.
 */
package com.employee.ygf.nModle;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 已打开界面的栈（BaseActivity 的 onCreate 入栈、onDestroy 出栈）
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack create() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈并关闭（已在关闭中的不再 finish）
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除该类之外的所有界面
     */
    public void finishOtherActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Compares exact classes, so subclasses of cls are closed too. Removal goes through
            // the iterator to avoid a concurrent modification error.
            if (!activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 栈顶界面，栈空时为 null
     */
    public Activity topActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public int getCount() {
        return activityStack.size();
    }

    /**
     * 关闭所有界面，退出应用
     */
    public void AppExit() {
        // Iterating a copy keeps the loop valid even if finishing an activity leads to entries
        // being removed from the stack.
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
