/*
 * Creates the chat_room table, which stores chat messages with sender and receiver details,
 * content, file URL, goods and work-order text. SQLiteOpenHelper runs onCreate only when the
 * database file is first made. onUpgrade only logs, so an existing file keeps its schema when the
 * version number rises.
 */
package com.pelrovo.im.sdk.eim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class IMDataBaseHelper extends SQLiteOpenHelper {
    private final String name;

    public IMDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.name = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DataBaseHelper", "onCreate");

        // Square brackets quote identifiers in SQLite. Because _id is AUTOINCREMENT, each inserted
        // row gets a new key that is never reused after deletes.
        String sql = "CREATE TABLE [chat_room] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "//id
                + "[time] NVARCHAR,"//时间
                + "[timeMills] INTEGER,"//时间戳
                + "[type] INTEGER,"//消息类型
                + "[uName] NVARCHAR,"
                + "[userId] NVARCHAR,"
                + " [showName] NVARCHAR," //昵称
                + "  [sex] NVARCHAR,"//性别
                + "[isLive] INTEGER,"
                + "[avatarUrl] TEXT,"//头像

                + "[certStatus] INTEGER,"//状态

                + "[receiveUserId] NVARCHAR," //接收方userId
                + "[receiveUserName] NVARCHAR,"//接收方uName
                + "[receiveShowName] NVARCHAR,"//接收方showName
                + "[receiveAvatarUrl] TEXT," //接收方头像

                + "[messageContent] TEXT,"//消息内容
                + "[fileUrl] TEXT," //文件地址
                + "[messageId] NVARCHAR , "//消息ID
                + "[goods] TEXT , "//商品
                + "[workOrder] TEXT , "//工单
                + "[genere] INTEGER)";

        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No statements run here, so when IMDBManager's version 3 meets an older file, the
        // chat_room columns stay as they were.
        Log.i("DataBaseHelper", "onUpgrade");

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
