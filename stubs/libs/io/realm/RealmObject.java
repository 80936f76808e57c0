/* Stand-in for Realm (io.realm:realm-android-library, not served; the app stores nothing in Realm any more): the base of a model class. */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
