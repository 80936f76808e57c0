/*
 * greenDAO master that wraps a database at schema version 1 and hands out DaoSession objects with
 * no entity DAOs registered; a raw SQLiteDatabase is wrapped in StandardDatabase first.
 */
package com.selvevio.sdk.database.daoentity;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO 数据库入口（当前没有实体表）
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The identity scope type is ignored, so this behaves exactly like newSession().
        return new DaoSession(db);
    }
}
