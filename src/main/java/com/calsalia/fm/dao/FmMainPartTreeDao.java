/*
 * Caches the main part tree as one fixed entry named "mainpart" in fm/offline/mainpart, so request
 * params play no part in the key. Reads and writes use that entry, and packageDeleteCacheByKey
 * removes it through DaoUtils. The other package methods and urlDeleteCacheByKey return null.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmMainPartTreeDao extends BaseDao implements JsonDBProxy {

   
    private String cacheDir = FileUtils.getOfflinePath("fm/offline/mainpart");


    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        return FileUtils.readFile(new String[]{cacheDir}, "mainpart");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        // Overwrites the single entry each time, and the input is returned whatever the write
        // result.
        FileUtils.writeFile(new String[]{cacheDir}, "mainpart", jsonCache);
        return jsonCache;
    }

    @Override
    public String packageDeleteCacheByKey(String packageKey) {
        // Uses the relative path and the same entry name as the read and write, and ignores
        // packageKey.
        DaoUtils.deleteCacheData("fm/offline/mainpart", "mainpart");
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
