/*
 * Opens or creates the database file named by name at DaoMaster's schema version; onCreate and
 * onUpgrade are empty, so this helper creates, migrates and drops no tables.
 */
package com.selvevio.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvevio.sdk.database.daoentity.DaoMaster;

/**
 * 按模块名打开数据库文件
 */
public class DevOpenHelper extends SQLiteOpenHelper {

    public DevOpenHelper(Context context, String name) {
        // Raising DaoMaster.SCHEMA_VERSION triggers onUpgrade on existing files, and onUpgrade
        // leaves their contents as they are.
        super(context, name, null, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
