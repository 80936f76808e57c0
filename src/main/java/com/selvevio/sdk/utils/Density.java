/*
 * Rescales an Activity's DisplayMetrics so that layout sizes follow the screen width or height,
 * and can put the Activity's original values back. getInstance builds one shared instance from the
 * Application, recording the first density, font scale, pixel size and status bar height, and it
 * registers a callback that keeps the font scale current. setDefault or setOrientation then
 * overwrite density, scaledDensity and densityDpi, saving the original values the first time, and
 * setDefaultMetrics writes those originals back. The aspect ratio of the pixel size recorded at
 * startup picks the divisor.
 */
package com.selvevio.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class Density {
    /**
     * 当前屏幕的高
     */
    private float heightPx;

    /**
     * 当前屏幕的宽
     */
    private float widthPx;

    /**
     * 应用默认像素密度
     */
    private float appDensity;

    /**
     * 应用默认字体缩放系数
     */
    private float appScaledDensity;

    /**
     * 默认像素密度
     */
    private float defaultDensity;

    /**
     * 默认字体缩放系数
     */
    private float defaultScaledDensity;

    /**
     * 默认像素密度DPI
     */
    private int defaultDensityDpi;

    //默认状态栏高度
    private int barHeight;

    //当前应用DisplayMetrics
    private DisplayMetrics appDisplayMetrics;

     //是否已修改像素密度，默认为 false
    private boolean isSetOrientation;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static Density density;

    private Density(Application application) {
        setDensity(application);
    }

    /**
     * Only the Application passed on the first call is used; the argument is ignored on every
     * later call.
     */
    public static Density getInstance(Application application) {
        if (density == null) {
            synchronized (Density.class) {
                if (density == null) {
                    density = new Density(application);
                }
            }
        }
        return density;
    }

    private void setDensity(final Application application) {
        //获取application的DisplayMetrics
        appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Subtracted from the screen height when scaling in height mode.
        barHeight = AppUtils.getStatusBarHeight(application);
        // appDensity starts at 0, so this block runs only the first time. The pixel size and ratio
        // recorded here are not read again, for example after rotation.
        if (appDensity == 0) {
            //初始化赋值
            appDensity = appDisplayMetrics.density;//设备的密度
            heightPx = appDisplayMetrics.heightPixels;//像素高
            widthPx = appDisplayMetrics.widthPixels;//像素宽
            appScaledDensity = appDisplayMetrics.scaledDensity;//字体缩放系数

            //添加字体变化的监听
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // When the font setting changes, the new scaledDensity is re-read so that
                    // later rescaling keeps the user's text size.
                    if (configuration != null && configuration.fontScale > 0) {
                        //更新字体缩放比例
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
    }

    /**
     * 让当前的Density Base On Width
     * @param activity
     */
    public void setDefault(Activity activity) {
        // Any mode other than "height" scales by width.
        setAppOrientation(activity, "width");
    }


     // 为Activity设置Density，基于指定的方向
     //@param activity
    public void setOrientation(Activity activity,String mode) {
        // mode is compared with equals, so a null mode throws NullPointerException.
        setAppOrientation(activity, mode);
    }

    /**
     *为Activity设置Density
     * @param activity
     * @param mode 基于 Width 还是 Height
     */
    private void setAppOrientation(Activity activity,String mode) {
        float targetDensity;
        if (mode.equals("height")) {
            // Example: a 1080x2400 screen with an 80px status bar has a ratio of 2.22. Height mode
            // gives (2400-80)/1218 ≈ 1.905, and width mode gives 1080/562 ≈ 1.922.
            if (getSecreenHDevideW() >= 2){
                targetDensity = ((appDisplayMetrics.heightPixels - barHeight) / 1218f);
            }else {
                targetDensity = ((appDisplayMetrics.heightPixels - barHeight) / 1104f);
            }
        } else {
            if (getSecreenHDevideW() >= 2){
                targetDensity = appDisplayMetrics.widthPixels / 562f;
            }else {
                targetDensity = appDisplayMetrics.widthPixels / 621f;
            }
        }
        // Keeps the user's font ratio. With appScaledDensity 3.3 and appDensity 3.0, the ratio 1.1
        // is applied to targetDensity.
        float scaledDensity = (appScaledDensity / appDensity) * targetDensity;
        // 160 dpi is the baseline where density is 1, so a target of 1.9 gives 304 after
        // truncation.
        int targetDensiyDpi = (int) (160 * targetDensity);
        if (activity != null && activity.getResources() != null) {
            //获取Activity的DisplayMetrics
            DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
            //保存默认的像素密度
            if (!isSetOrientation) {
                // The originals are saved only before the first change since the last restore, so
                // switching modes repeatedly still restores the true defaults rather than a scaled
                // value.
                defaultDensity = activityDisplayMetrics.density;
                defaultScaledDensity = activityDisplayMetrics.scaledDensity;
                defaultDensityDpi = activityDisplayMetrics.densityDpi;
            }
            //标记已修改像素密度
            isSetOrientation = true;
            //修改Activity的DisplayMetrics three density
            activityDisplayMetrics.density = targetDensity;
            activityDisplayMetrics.scaledDensity = scaledDensity;
            activityDisplayMetrics.densityDpi = targetDensiyDpi;
        }
    }

    /**
     * Does nothing unless a change is outstanding. The saved originals are shared by every
     * activity, because one instance serves them all.
     */
    public void setDefaultMetrics(Activity activity) {
        if (isSetOrientation) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            displayMetrics.density = defaultDensity;
            displayMetrics.scaledDensity = defaultScaledDensity;
            displayMetrics.densityDpi = defaultDensityDpi;
            isSetOrientation = false;
        }
    }

    /**
     * 获取当前的宽高比
     */
    public float getSecreenHDevideW(){
        // Uses the pixel size recorded at startup. For example, width 1080 and height 2400 give
        // 2.22.
        return heightPx / widthPx;
    }

    /**
     * This getter and the two below return 0 until setAppOrientation has run once with a non-null
     * activity.
     */
    public float getDefaultDensity() {
        return defaultDensity;
    }

    public float getDefaultScaledDensity() {
        return defaultScaledDensity;
    }

    public int getDefaultDensityDpi() {
        return defaultDensityDpi;
    }
}
