/*
 * Caches group JSON for offline use, one entry per region in the fm/offline/group directory.
 * urlUpdataAndSaveCacheByKey stores the response under the request's regionId, and
 * urlGetCacheByKey reads the entry with that same key. The package-keyed methods and
 * urlDeleteCacheByKey return null without touching the cache.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmGroupDao extends BaseDao implements JsonDBProxy {

    /**
     * Resolved once per instance; the read and the write both use this directory.
     */
    private String newCacheDir = FileUtils.getOfflinePath("fm/offline/group");

    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String regionId  = LongForDBContext.getParamsValue(params, "regionId");
        return FileUtils.readFile(new String[]{newCacheDir}, regionId);
    }

    @Override
    public String packageDeleteCacheByKey(String packageKey) {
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
    public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String regionId = LongForDBContext.getParamsValue(params, "regionId");
        // The write result is not checked, so jsonCache is returned whether or not it was stored.
        FileUtils.writeFile(new String[]{newCacheDir}, regionId, jsonCache);
        return jsonCache;
    }

    @Override
    public String urlDeleteCacheByKey(String urlKey) {
        return null;
    }
}
