/*
 * Caches community-selection JSON per user and organization. The url-based read and write use a
 * path made of the url followed by the userId, with the organId as the name, and both need userId
 * and organId in the request. The package hooks and the url delete do nothing and return null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 选择社区数据操作类
 */

public class SelectCommunityDao extends BaseDao implements JsonDBProxy {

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
        return null;
    }

    @Override
    public String urlGetCacheByKey(String url, RequestParams query, String json) {
        String userId = LongForDBContext.getParamsValue(query, "userId");
        String orgId = LongForDBContext.getParamsValue(query, "organId");
        // If either id is missing, no cache lookup happens at all.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(orgId)) return null;
        return FileUtils.readFile(new String[]{url, userId}, orgId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams query, String json) {
        String userId = LongForDBContext.getParamsValue(query, "userId");
        String orgId = LongForDBContext.getParamsValue(query, "organId");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(orgId)) return null;
        FileUtils.writeFile(new String[]{url, userId}, orgId, json);
        // json is returned whenever both ids are present; the outcome of the write does not change
        // the result.
        return json;
    }

    @Override
    public String urlDeleteCacheByKey(String url) {
        return null;
    }
}
