/*
 * Hands out one shared manager per process, which opens the app's SQLite database through
 * IMDataBaseHelper at schema version 3. Callers call getInstance with a file name, then
 * openDatabase, and release the result with closeDatabase.
 */
package com.pelrovo.im.sdk.eim.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**类名称：IMDBManager
 * 	描述：数据库交互
 */
public class IMDBManager
{
	private int version = 3;//数据库版本
	private Context mContext = null;
	private static IMDBManager dBManager;

	private IMDBManager(Context context)
	{
		this.mContext = context;
	}

	private String databaseName;

	public static IMDBManager getInstance(Context context,String databaseName)
	{
		if (dBManager == null)
		{
			dBManager = new IMDBManager(context.getApplicationContext());
		}
		// Overwritten on every call, so the last name passed decides which database file all later
		// openDatabase calls use, even for earlier holders of the instance.
		dBManager.databaseName = databaseName;
		return dBManager;
	}

	public void closeDatabase(SQLiteDatabase db, Cursor cursor)
	{
		if (db != null)
		{
			db.close();
		}

		if (cursor != null)
		{
			cursor.close();
		}
	}

	public SQLiteDatabase openDatabase()
	{
		return this.getDatabaseHelper().getWritableDatabase();
	}

	public IMDataBaseHelper getDatabaseHelper()
	{
		return new IMDataBaseHelper(mContext, databaseName, null, version);
	}
}
