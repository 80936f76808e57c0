/*
 * Realm migration that changes nothing, so a schema version bump leaves stored data as is.
 */
package com.employee.ygf.nModle.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class UpLoadMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
