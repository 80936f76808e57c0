/* Stand-in for Realm (io.realm:realm-android-library, not served; the app stores nothing in Realm any more): a list held by a model; here a plain in-memory list. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
