/*
 * Caches pages of the work order list. Each page is keyed by user, request URL key, order category
 * and status, with the page number as the entry name. The read and the write pull the same four
 * params and stop with null unless all of them are present and non-empty, so a page is cached or
 * served only for a fully filtered request. The path is built from request values alone rather
 * than from a getOfflinePath directory. The package-keyed methods and urlDeleteCacheByKey return
 * null.
 */
package com.calsalia.fm.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 工单列表dao接口
 */
public class FmJobListDao implements JsonDBProxy {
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
    public String urlDeleteCacheByKey(String urlKey) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String userId = LongForDBContext.getParamsValue(params, "userId");
        String orderCategory = LongForDBContext.getParamsValue(params, "orderCategory");
        String status = LongForDBContext.getParamsValue(params,"status");
        String pageNum = LongForDBContext.getParamsValue(params,"pageNum");
        // params没有值，或值为空则返回null
        if (userId == null || TextUtils.isEmpty(userId) || orderCategory == null || TextUtils.isEmpty(orderCategory)
            || status == null || TextUtils.isEmpty(status) || pageNum == null || TextUtils.isEmpty(pageNum)) {
            return null;
        }
        // userId, urlKey, orderCategory and status form the directory parts and pageNum the entry
        // name. For example, pageNum "2" reads entry "2" under that filter combination, separate
        // from entry "1" of the same filters.
        return FileUtils.readFile(new String[] {userId, urlKey, orderCategory, status}, pageNum);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        // The keys must match those read in urlGetCacheByKey, or a saved page can never be found
        // again.
        String userId = LongForDBContext.getParamsValue(params, "userId");
        String orderCategory = LongForDBContext.getParamsValue(params, "orderCategory");
        String status = LongForDBContext.getParamsValue(params,"status");
        String pageNum = LongForDBContext.getParamsValue(params,"pageNum");
        // params没有值，或值为空则不保存
        if (userId == null || TextUtils.isEmpty(userId) || orderCategory == null || TextUtils.isEmpty(orderCategory)
            || status == null || TextUtils.isEmpty(status) || pageNum == null || TextUtils.isEmpty(pageNum)) {
            return null;
        }
        // Uses the same directory parts and entry name as urlGetCacheByKey, so a later read with
        // equal params finds this page.
        boolean isSave = FileUtils.writeFile(new String[]{userId, urlKey, orderCategory, status}, pageNum, jsonCache);
        // Returns jsonCache only when the write reports success, so a null result tells the caller
        // nothing was stored.
        if (isSave) {
            return jsonCache;
        } else {
            return null;
        }
    }
}
