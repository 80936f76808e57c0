/* Stand-in for LitePal (org.litepal.android:core 2.0.0, not served): a query with a WHERE clause and its
   parameter values. */
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String... conditions) {
        where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        args = conditions != null && conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.query(modelClass, where, args, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalStore.query(modelClass, where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
