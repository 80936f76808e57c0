/*
 * Runs single SQLite operations through an IMDBManager: each public method opens or reuses a
 * database, does one query, insert or update, then in a finally block closes the cursor and,
 * unless the template is in transaction mode, the database. In transaction mode the open database
 * carries over between calls on the same instance, so the caller must close it. getInstance builds
 * a new instance each call, so that handle is never shared between instances.
 */
package com.pelrovo.im.sdk.eim.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作模板：每次操作打开数据库，完成后关闭（isTransaction 为 true 时由调用方关闭）
 */
public class IMSQLiteTemplate {

    /**
     * Called once per row; index counts rows from 0 in cursor order.
     */
    public interface RowMapper<T> {
        T mapRow(Cursor cursor, int index);
    }

    private final IMDBManager dbManager;
    private final boolean isTransaction;
    private SQLiteDatabase dataBase;

    private IMSQLiteTemplate(IMDBManager dbManager, boolean isTransaction) {
        this.dbManager = dbManager;
        this.isTransaction = isTransaction;
    }

    public static IMSQLiteTemplate getInstance(IMDBManager dbManager, boolean isTransaction) {
        return new IMSQLiteTemplate(dbManager, isTransaction);
    }

    /**
     * Reopens only when no handle is held or the held one was closed.
     */
    private SQLiteDatabase open() {
        if (dataBase == null || !dataBase.isOpen()) {
            dataBase = dbManager.openDatabase();
        }
        return dataBase;
    }

    /**
     * Called from every method's finally, so the cursor is released even when the query throws.
     */
    private void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (!isTransaction) {
            dbManager.closeDatabase(dataBase, null);
            dataBase = null;
        }
    }

    public boolean isExistsByField(String table, String field, String value) {
        Cursor cursor = null;
        try {
            cursor = open().rawQuery("select count(*) from " + table + " where " + field + " = ?", new String[]{value});
            // True only when the count row exists and is above 0; an empty cursor gives false.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            close(cursor);
        }
    }

    public long insert(String table, ContentValues values) {
        try {
            // Returns SQLiteDatabase.insert's row id, which is -1 when the insert fails.
            return open().insert(table, null, values);
        } finally {
            close(null);
        }
    }

    public int updateById(String table, String idField, String id, ContentValues values) {
        try {
            // Returns the number of rows whose idField equals id, 0 when none match.
            return open().update(table, values, idField + " = ?", new String[]{id});
        } finally {
            close(null);
        }
    }

    public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = open().rawQuery(sql, args);
            int i = 0;
            // An empty result gives an empty list, never null; three rows call mapRow with 0, 1
            // and 2.
            while (cursor.moveToNext()) {
                list.add(rowMapper.mapRow(cursor, i++));
            }
        } finally {
            close(cursor);
        }
        return list;
    }
}
