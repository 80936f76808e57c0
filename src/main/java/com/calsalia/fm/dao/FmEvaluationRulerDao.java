/*
 * Caches one response under the fixed key "fmEvaluationRuler" in the "fm/offline/getDictList"
 * directory and ignores URL and params, so all requests share one entry. Unlike the other proxies
 * here, the update returns the server result only when the write succeeds and null otherwise. The
 * package-keyed methods and the URL delete do nothing and return null.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmEvaluationRulerDao extends BaseDao implements JsonDBProxy {
    private static String cacheDir = FileUtils.getOfflinePath("fm/offline/getDictList");

    @Override
    public String packageGetCacheByKey(String key) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String url, RequestParams params, String objectKey) {
        return FileUtils.readFile(new String[]{cacheDir}, "fmEvaluationRuler");
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String key, String serverResult) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams params, String serverResult) {
        // A null return here signals a failed write even though the server result was valid.
        return FileUtils.writeFile(new String[]{cacheDir}, "fmEvaluationRuler", serverResult) ? serverResult : null;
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
