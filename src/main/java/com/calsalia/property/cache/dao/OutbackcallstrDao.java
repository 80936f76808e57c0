/*
 * Caches JSON responses as files through the JsonDBProxy hooks, keyed by the request's organId.
 * The url-based get and save pass the url as the path and organId as the name, and the package
 * delete removes whatever is at the given url. The remaining hooks do nothing and return null, so
 * callers never get a cached value from them.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class OutbackcallstrDao extends BaseDao implements JsonDBProxy {

    @Override
    public String packageGetCacheByKey(String url) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String url, String json) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        FileUtils.deleteFile(new String[]{url});
        return null;
    }

    @Override
    public String urlGetCacheByKey(String url, RequestParams query, String json) {
        String organId = LongForDBContext.getParamsValue(query, "organId");
        if(TextUtils.isEmpty(organId)){
            return null;
        }
        return FileUtils.readFile(new String[]{url},organId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams query, String json) {
        String organId = LongForDBContext.getParamsValue(query, "organId");
        if(TextUtils.isEmpty(organId)){
            return null;
        }
        // json is returned only when writeFile reports success, so a null result means either the
        // write failed or organId was missing.
        if(FileUtils.writeFile(new String[]{url},organId,json)){
            return json;
        }
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String url) {
        return null;
    }

}
