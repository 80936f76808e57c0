/*
 * Static helpers that show, hide, toggle or query the soft keyboard through InputMethodManager,
 * for a whole activity window or a specific view. Hiding needs a window token, taken from the
 * decor view or from the given view; showing needs a focused view, which is why showSoftInput
 * requests focus after a short delay. The toggle helpers flip the current keyboard state rather
 * than setting it, so calling one twice returns to where it started.
 */
package com.employee.ygf.nModle.projectUtils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class JianPanUtils {
    /**
     * 隐藏软件盘
     */
    public static void hideIme(Activity activity) {
        // Only this helper tolerates a null activity; the others dereference their arguments
        // directly.
        if (activity == null) {
            return;
        }
        // peekDecorView gives null while the window has no decor yet, and a view without a window
        // token is not attached; in either case there is no window to hide the keyboard from, so
        // nothing happens.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘，针对当前聚焦的主窗口
     *
     * @param activity 当前主窗口
     */
    public static void showWindow(Activity activity) {
        // Only changes the window's soft input mode: the keyboard is requested when the window
        // gets input focus, and the layout resizes around it rather than being covered.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 判断输入法是否显示着
     */
    public static boolean isImeShow(Context context) {
        boolean isOpen = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is currently active for the input
        // method, which is not the same as the keyboard being visible on screen.
        isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
        return isOpen;
    }


    /**
     * 切换软键盘显示状态
     */
    public static void showWindowToggle(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if hidden and hides it if shown; HIDE_NOT_ALWAYS leaves a keyboard
        // that was shown with SHOW_FORCED on screen. showWindowToggle4 does the same.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 切换软键盘显示状态
     */
    public static void showWindowToggle4(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 切换软键盘显示状态
     */
    public static void showWindowToggle5(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks a keyboard shown by this toggle as implicitly requested, and hide
        // flag 0 lets the toggle hide it whatever way it was shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * 强制显示软键盘
     */
    public static void showWindowToggl2(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example through
        // showWindowToggl3; the view should hold focus for the request to take effect.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭软键盘
     */
    public static void showWindowToggl3(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window; flag 0 hides the
        // keyboard even when it was forced open.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 打开软键盘
     * view 当前获得焦点的输入框
     */
    public static void showIme(Activity activity, View view) {
        // The view should already hold input focus, otherwise the input method ignores the
        // request.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }


    private void hideKeyboard(IBinder token) {
    }

    /**
     * 根据触摸位置判断是否要关闭软键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only EditText views are checked; the result is true when the touch falls outside the
        // view's window rectangle, with edges counting as outside. Example: a view at (100,200)
        // sized 300x80 spans x 100 to 400 and y 200 to 280, so a touch at (50,250) returns true
        // and one at (150,250) returns false.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 主动调起输入法
     */
    public static void showSoftInput(final View et) {
        if (et != null) {
            //需要延迟展示软键盘
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (et != null) {
                        // Focus is taken first because showSoftInput acts only on the view that
                        // currently has input focus.
                        et.requestFocus();
                        et.findFocus();
                        InputMethodManager inputManager = (InputMethodManager) et.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }, 300);
        }
    }
}
