/*
 * Meets the JsonDBProxy cache contract without any storage: each get, save and delete method, for
 * URL and package keys alike, ignores its arguments and returns null. LuacUtils.assemble sets it
 * as the cache path of every Path it builds.
 */
package com.selvevio.plugin.common.library.luca;

import com.calsalia.fm.cache.JsonDBProxy;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class LuacDao implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String encry, RequestParams params, String method) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String encry, RequestParams params, String content) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String encry) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String encry) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String encry, String content) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String encry) {
        return null;
    }
}
