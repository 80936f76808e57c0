/*
 * Caches basic data as one entry per region in the fixed directory for "fm/basic". Static helpers
 * save, read and list the entries, returning null rather than an empty list when nothing is
 * stored. As a JsonDBProxy, the URL-based read and update key the entry by the request's regionId
 * parameter and ignore the URL. The package-keyed methods and the URL delete do nothing and return
 * null.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class FmBasicDataParaDao extends BaseDao implements JsonDBProxy {
    /**
     * Resolved once at class load and shared by the static helpers and the proxy methods.
     */
    private static String cacheDir = FileUtils.getOfflinePath("fm/basic");

    public static boolean saveCacheData(String cacheKey, String cacheValue) {
        return FileUtils.writeFile(new String[]{cacheDir}, cacheKey, cacheValue);
    }

    /**
     * Callers must check for null, because an empty directory never yields an empty list.
     */
    public static List<String> getCacheData() {
        List<String> list = FileUtils.readFile(new String[]{cacheDir});
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * Lists the stored entry names instead of their contents, with the same null-for-empty rule.
     */
    public static List<String> getCacheDataName() {
        List<String> list = FileUtils.readFileName(new String[]{cacheDir});
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * Same write as saveCacheData, with the success flag discarded.
     */
    public static void updateCacheData(String key, String data) {
        FileUtils.writeFile(new String[]{cacheDir}, key, data);
    }

    @Override
    public String packageGetCacheByKey(String key) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String url, RequestParams params, String objectKey) {
        // The URL and objectKey play no part, so two requests with the same regionId read the same
        // entry.
        final String regionId = LongForDBContext.getParamsValue(params, "regionId");
        return FileUtils.readFile(new String[]{cacheDir}, regionId);
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String key, String serverResult) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams params, String serverResult) {
        final String regionId = LongForDBContext.getParamsValue(params, "regionId");
        // The server result is returned whether or not the write succeeds, so the caller gets
        // fresh data even when caching fails.
        FileUtils.writeFile(new String[]{cacheDir}, regionId, serverResult);
        return serverResult;
    }

    @Override
    public String packageDeleteCacheByKey(String key) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String url) {
        return null;
    }
}
