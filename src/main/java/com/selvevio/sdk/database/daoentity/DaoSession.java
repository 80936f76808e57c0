/*
 * greenDAO session over the given database with no entity DAOs registered.
 */
package com.selvevio.sdk.database.daoentity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * greenDAO 会话（当前没有实体 Dao）
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db) {
        super(db);
    }
}
