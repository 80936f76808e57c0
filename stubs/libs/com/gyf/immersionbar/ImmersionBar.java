/* Stand-in for ImmersionBar (com.gyf.immersionbar:immersionbar 3.0.0 support line, not served): lays the activity
   under a coloured status bar with light or dark icons, pads the content when it fits system windows, and reports
   status/navigation bar sizes. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean statusBarDarkFont;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        statusBarDarkFont = darkFont;
        return this;
    }

    /** A spacer view that takes the status bar's height and colour. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The light-icon flag takes effect only from API 23, and this stub has no fallback, unlike
        // ImmersionBar, which also handles older releases and some vendor systems.
        if (statusBarDarkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        View root = content != null ? content.getChildAt(0) : null;
        if (root != null) {
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
        if (statusBarView != null) {
            setStatusBarView(activity, statusBarView);
            statusBarView.setBackgroundColor(statusBarColor);
        }
    }

    /** Makes the view as tall as the status bar, so it stands in for the bar in a layout drawn under it. */
    public static void setStatusBarView(Activity activity, View view) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        } else {
            params.height = getStatusBarHeight(activity);
        }
        view.setLayoutParams(params);
    }

    public static boolean hasNavigationBar(Activity activity) {
        View navigationBar = activity.getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        return navigationBar != null && navigationBar.getVisibility() == View.VISIBLE && navigationBar.getHeight() > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimension(activity.getResources(), "navigation_bar_height");
    }

    private static int getStatusBarHeight(Activity activity) {
        return dimension(activity.getResources(), "status_bar_height");
    }

    private static int dimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
