/* Stand-in for LitePal (org.litepal.android:core 2.0.0, not served): opens the app's SQLite store and answers
   findAll and where(...) queries on model tables. */
package org.litepal;

import android.content.Context;

import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }

    /** conditions[0] is the WHERE clause with ? marks, the rest its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.query(modelClass, null, null, null);
    }
}
