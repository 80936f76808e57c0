/*
 * Gives plugin code a single access point to the host Application, which must be supplied once
 * through init before the other methods are used. init also records the package name, initializes
 * the file utilities and fills PluginInfo. The context, metadata, screen, bitmap and permission
 * helpers all read the stored Application. logOut and writeNFC instead send broadcasts limited to
 * the app's own package, and an "action" extra tells the receiver which operation to run.
 */
package com.selvevio.plugin.common.library.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.selvevio.plugin.common.library.utils.FilePublicUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.QdLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * @Description: 负责插件和主程序交互的代理类
 */
public class ApplicationProxy {

    /**
     * Set only by init and returned by isApi; nothing else in this class reads it.
     */
    private boolean mIsApi;

    private static final String TAG = "ApplicationProxy";

    public static final String TD_CHANNEL_ID = "TD_CHANNEL_ID";

    /**
     * Stays null until the first getSingleInstance call, because the instance is created lazily
     * there.
     */
    public static ApplicationProxy INSTACE;

    private Application mApplication;

    /**
     * Copied from the application in init; getMetaValue looks up metadata under this name, so it
     * is null until init has run.
     */
    public static String PACKAGE;

    /**
     * Starts true and changes only through setmIsFirstPage.
     */
    private boolean mIsFirstPage = true;

    private ApplicationProxy() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApplicationProxy getSingleInstance() {
        if (INSTACE == null) {
            INSTACE = new ApplicationProxy();
        }
        return INSTACE;
    }

    /**
     * Returns this so setup can be chained, e.g. getSingleInstance().init(false,
     * app).setLoginAction("...").
     */
    public ApplicationProxy init(boolean isApi, Application application) {
        mIsApi = isApi;
        mApplication = application;
        PACKAGE = application.getPackageName();

        FileUtils.init();
        FilePublicUtils.init();

        // Called only to make sure the PluginInfo singleton exists; its return value is discarded
        // before the static package name is written.
        PluginInfo.getSingleInstance();
        PluginInfo.packageName = PACKAGE;
        return this;
    }

    public boolean isApi() {
        return mIsApi;
    }

    /**
     * 设置登录异常跳转地址
     *
     * @param action
     * @return
     */
    public ApplicationProxy setLoginAction(String action) {
        // Stored in a PluginInfo static, so the value is shared by every user of PluginInfo.
        PluginInfo.loginAction = action;
        return this;
    }

    /**
     * When init has not run, this logs and still returns null, so callers such as getMetaValue and
     * readBitmap check the result.
     */
    public Context getContext() {
        if (mApplication == null) {
            QdLog.i(TAG, "plugin common module的 application 没有初始化");
        }
        return mApplication;
    }

    /**
     * Returns null in four cases: there is no context, the package lookup fails, the app has no
     * metadata bundle, or the key is missing or its value is not a String (Bundle.getString gives
     * null for other types).
     */
    public String getMetaValue(String data) {
        String string = null;
        Context context = getContext();
        if (context != null) {
            PackageManager packageManager = getContext().getPackageManager();
            try {
                // GET_META_DATA is required; without it ApplicationInfo.metaData is left null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(PACKAGE, PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    string = applicationInfo.metaData.getString(data);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return string;
    }

    public Context getApplicationContext() {
        if (mApplication == null) {
            QdLog.i(TAG, "plugin common module的 pplication 没有初始化");
        }
        return mApplication.getApplicationContext();
    }

    public boolean ismIsFirstPage() {
        return mIsFirstPage;
    }

    public void setmIsFirstPage(boolean mIsFirstPage) {
        this.mIsFirstPage = mIsFirstPage;
    }

    /**
     * 退出登录. 是否需要删除预存数据及缓存数据.<br>
     */
    public void logOut(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.taldabex.guanjia.PluginAction");
            // setPackage limits delivery to receivers inside this same app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("action", "pluginLogout");
            context.sendBroadcast(intent);
            whetherDeleteData();
        }else {
            Log.e(TAG, "logOut context is null");
        }
    }

    /**
     * 是否需要删除预存数据及缓存数据.<br>
     */
    private void whetherDeleteData() {
    }

    //NFC写入卡
    public void writeNFC(Context context, String nfcContent) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.taldabex.guanjia.PluginAction");
            intent.setPackage(context.getPackageName());
            intent.putExtra("action", "NFCWriteOperation");
            intent.putExtra("nfc_content", nfcContent);
            context.sendBroadcast(intent);
        }else {
            Log.e(TAG, "writeNFC context is null");
        }
    }

    /**
     * Returns the height in pixels of the default display. It uses mApplication directly, so init
     * must have run.
     */
    public int getScreenHeight() {
        WindowManager windowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getHeight();
    }

    public Bitmap readBitmap(int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. A 1000x1000 image therefore
        // takes about 2 MB rather than 4 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getContext() != null && getContext().getResources() != null ? getContext().getResources().openRawResource(id) : null;
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The density is the pixels-per-dp factor. For example 2.0 means 1 dp equals 2 px.
     */
    public float getDesity() {
        WindowManager windowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }


    /**
     * True from API 23 onward, the level where runtime permissions and Context.checkSelfPermission
     * were introduced.
     */
    public boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            return (mApplication.checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED);
        }
        // Below API 23 permissions are granted at install time, so the permission counts as held.
        return true;
    }
}
