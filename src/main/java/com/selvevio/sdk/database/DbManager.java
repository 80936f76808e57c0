/*
 * Lazily creates one shared database stack: a DevOpenHelper for a database named "contact" plus a
 * module name, a DaoMaster over its writable database, and a DaoSession from that master. All of
 * these live in static fields guarded by double-checked locking on the class. As a result, the
 * first mouldName passed wins, and later calls with another name get the same objects.
 * clearInstance drops the manager, master and session but keeps the helper, so the next
 * getDaoSession builds a new master and session over the existing helper.
 */
package com.selvevio.sdk.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.database.daoentity.DaoMaster;
import com.selvevio.sdk.database.daoentity.DaoSession;
import com.selvevio.sdk.log.LogUtil;

/**
 * @describe 数据库管理类
 */
@Deprecated
public class DbManager {

    public static String DB_LIST="DbList";
    public static final boolean ENCRYPTED = true;
    public static final String DB_NAME="contact";
    private final static String TAG="DbManager";

    private static DevOpenHelper mDevOpenHelper;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private static DbManager mDbManager;
    /**
     * Field initializers run before the constructor body, so mContext is set before the helper is
     * built. It is null if ApplicationUtil cannot supply an Application.
     */
    private Context mContext = ApplicationUtil.getContext();


    public void clearInstance(){
        mDbManager = null;
        mDaoMaster =null;
        mDaoSession = null;
    }

    private DbManager(String mouldName) {
        // The helper must be assigned before getDaoMaster runs, because otherwise
        // getWritableDatabase would call getInstance again while mDbManager is still null. E.g.
        // mouldName "chat" gives the database name "contactchat".
        mDevOpenHelper = new DevOpenHelper(mContext, DB_NAME+mouldName);
        getDaoMaster(mouldName);
        getDaoSession(mouldName);
    }


    /**
     * Reads RONG_CLOUD_APP_KEY from the manifest meta-data. It throws IllegalArgumentException
     * when the key is missing or empty, and ExceptionInInitializerError when the package cannot be
     * found.
     */
    private String getAppKey(){
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);

            String appKey =null;
            if (appInfo != null) {
                appKey = appInfo.metaData.getString("RONG_CLOUD_APP_KEY");
                LogUtil.d("DBManager RONG_CLOUD_APP_KEY:  "+appKey);
            }

            if(TextUtils.isEmpty(appKey)){
                throw new IllegalArgumentException("can't find " + "RONG_CLOUD_APP_KEY" + " in AndroidManifest.xml.");
            }

            return appKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new ExceptionInInitializerError("can't find packageName!");
        }

    }


    /**
     * mouldName is used only when no instance exists yet; otherwise the existing manager is
     * returned unchanged.
     */
    public static DbManager getInstance(String mouldName) {
        if (mDbManager == null) {
            synchronized (DbManager.class) {
                if (mDbManager == null) {
                    mDbManager = new DbManager(mouldName);
                }
            }
        }
        return mDbManager;
    }

    // 获取db，用于查询
    private static SQLiteDatabase getReadableDatabase(String mouldName) {
        // The helper is set once any instance has been built; if it is still null, getInstance
        // builds it first.
        if (mDevOpenHelper == null) {
            getInstance(mouldName);
        }
        return mDevOpenHelper.getReadableDatabase();
    }


    // 获取db，用于增删改
    private static SQLiteDatabase getWritableDatabase(String mouldName) {
        // Same lazy path as for reads; the helper itself decides whether to create or open the
        // database.
        if (mDevOpenHelper == null) {
            getInstance(mouldName);
        }
        return mDevOpenHelper.getWritableDatabase();
    }


    // 获取master
    private static DaoMaster getDaoMaster(String mouldName) {
        if (mDaoMaster == null) {
            synchronized (DbManager.class) {
                if (mDaoMaster == null) {
                    mDaoMaster = new DaoMaster(getWritableDatabase(mouldName));
                }
            }
        }
        return mDaoMaster;
    }


    // 获取session
    public static DaoSession getDaoSession(String mouldName) {
        // The session is shared by all callers until clearInstance resets it, after which a new
        // one is built over a new master.
        if (mDaoSession == null) {
            synchronized (DbManager.class) {
                if (mDaoSession == null) {
                    mDaoSession = getDaoMaster(mouldName).newSession();
                }
            }
        }
        return mDaoSession;
    }

}
