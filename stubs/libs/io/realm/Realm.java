/* Stand-in for Realm (io.realm:realm-android-library, not served; the app stores nothing in Realm any more): a store whose objects are plain in-memory instances. */
package io.realm;

public class Realm {

    /** A new instance of the model, made with its no-argument constructor. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }
}
