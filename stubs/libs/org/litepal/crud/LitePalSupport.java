/* Stand-in for LitePal (org.litepal.android:core 2.0.0, not served): the base of a stored model; save() inserts a
   new row or updates the row it was read from, delete() removes it. */
package org.litepal.crud;

import org.litepal.LitePalStore;

public class LitePalSupport {

    private long baseObjId;

    public boolean save() {
        baseObjId = LitePalStore.save(this, baseObjId);
        return baseObjId > 0;
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int count = LitePalStore.delete(getClass(), baseObjId);
        baseObjId = 0;
        return count;
    }

    protected long getBaseObjId() {
        return baseObjId;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
