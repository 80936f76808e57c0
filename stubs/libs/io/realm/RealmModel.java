/* Stand-in for Realm (io.realm:realm-android-library, not served; the app stores nothing in Realm any more): marks a model class. */
package io.realm;

public interface RealmModel {
}
