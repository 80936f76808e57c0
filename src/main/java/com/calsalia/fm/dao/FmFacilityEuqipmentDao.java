/*
 * Caches the facility equipment JSON for offline use, keeping one entry per region in the
 * fm/offline/equipment offline directory. urlUpdataAndSaveCacheByKey writes the response under the
 * request's regionId, and urlGetCacheByKey reads it back with the same key, so both calls need
 * params that carry the same regionId. The package-keyed methods and urlDeleteCacheByKey return
 * null and leave the cache unchanged.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * Description: 公共设施设备
 */
public class FmFacilityEuqipmentDao extends BaseDao implements JsonDBProxy {

    /**
     * Resolved once for each instance when it is built; every read and write of this DAO goes
     * through this directory.
     */
    private String newCacheDir = FileUtils.getOfflinePath("fm/offline/equipment");

    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String regionId  = LongForDBContext.getParamsValue(params, "regionId");
        return FileUtils.readFile(new String[]{newCacheDir}, regionId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String regionId = LongForDBContext.getParamsValue(params, "regionId");
        // The write result is ignored, so the caller gets jsonCache back even if nothing was
        // stored.
        FileUtils.writeFile(new String[]{newCacheDir}, regionId, jsonCache);
        return jsonCache;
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
    public String urlDeleteCacheByKey(String urlKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String packageKey, String jsonCache) {
        return null;
    }
}
