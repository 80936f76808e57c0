/*
 * Caches the fix order type list as a single entry named "reasoncategory" in
 * fm/offline/fixordertype, so request params never change which entry is read or written. The URL
 * read and write share that fixed name. packageDeleteCacheByKey clears the entry through DaoUtils,
 * and the other package methods and urlDeleteCacheByKey return null.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmFixOrderTypeDao extends BaseDao implements JsonDBProxy {

   
    private String newCacheDir = FileUtils.getOfflinePath("fm/offline/fixordertype");

    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        return FileUtils.readFile(new String[]{newCacheDir}, "reasoncategory");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        // Overwrites the single entry on every save, so only the latest response is kept.
        FileUtils.writeFile(new String[]{newCacheDir}, "reasoncategory", jsonCache);
        return jsonCache;
    }

    @Override
    public String packageDeleteCacheByKey(String packageKey) {
        // Passes the relative path instead of newCacheDir and ignores packageKey. The entry name
        // must stay equal to the one used by the read and write above, or the delete misses.
        DaoUtils.deleteCacheData("fm/offline/fixordertype", "reasoncategory");
        return null;
    }

    @Override
    public String packageGetCacheByKey(String packageKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String packageKey, String jsonCache) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String urlKey) {
        return null;
    }
}
