/*
 * Stores repair company JSON in the fm/fixcompany offline directory and offers two ways in. The
 * static helpers save, list and read entries under a file name the caller chooses. The JsonDBProxy
 * methods key each entry by the request's organId. Both paths share the static cacheDir, so an
 * entry saved by saveCacheData under an organId value is the same one that urlGetCacheByKey
 * returns for that organId.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class FmFixCompanyDao extends BaseDao implements JsonDBProxy {


    /**
     * Static, so it is resolved once when the class loads and is shared by the static helpers and
     * by every instance.
     */
    private static String cacheDir = FileUtils.getOfflinePath("fm/fixcompany");

    /**
     * Returns the write's success flag so that the caller can tell whether the entry was stored.
     */
    public static boolean saveCacheData(String filename, String json) {

       return FileUtils.writeFile(new String[]{cacheDir}, filename, json);
    }

    /**
     * Reads every entry in the directory and joins them into one string with the list's toString.
     * It returns null rather than an empty-list string when the directory holds nothing.
     */
    public static String getCacheData() {
        List<String> list = FileUtils.readFile(new String[]{cacheDir});

        if (list != null && !list.isEmpty()) {
            return list.toString();
        } else {
            return null;
        }
    }

    /**
     * Gives the stored entry names, or null instead of an empty list, so callers must check for
     * null before iterating.
     */
    public static List<String> getCacheDataName() {
        List<String> list = FileUtils.readFileName(new String[]{cacheDir});
        if (list != null && !list.isEmpty()) {
            return list;
        } else {
            return null;
        }
    }

    /**
     * Does the same write as saveCacheData but discards the success flag.
     */
    public static void updateCacheData(String filename, String json) {
        FileUtils.writeFile(new String[]{cacheDir}, filename, json);
    }

    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String organId  = LongForDBContext.getParamsValue(params, "organId");
        return FileUtils.readFile(new String[]{cacheDir}, organId);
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
        // Keys the entry by the request's organId, so a request without organId cannot be matched
        // to an entry later.
        String organId  = LongForDBContext.getParamsValue(params, "organId");
        FileUtils.writeFile(new String[]{cacheDir}, organId, jsonCache);
        return jsonCache;
    }

    @Override
    public String urlDeleteCacheByKey(String urlKey) {
        return null;
    }
}
