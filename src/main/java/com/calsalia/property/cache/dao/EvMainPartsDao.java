/*
 * Caches JSON responses on disk per request key and per user. urlGetCacheByKey and
 * urlUpdataAndSaveCacheByKey both pass httpKey as the path and the userId request parameter as the
 * file name, so a save and a later read for the same key and user reach the same file.
 * packageDeleteCacheByKey removes the whole httpKey path, and the other JsonDBProxy methods return
 * null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class EvMainPartsDao extends BaseDao implements JsonDBProxy {

    @Override
    public String packageGetCacheByKey(String httpKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String httpKey, String SrcJson) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String httpKey) {
        // A null or empty key is skipped before any file call is made.
        if (TextUtils.isEmpty(httpKey)) {
            return null;
        }
        FileUtils.deleteFile(new String[]{httpKey});
        return null;
    }

    @Override
    public String urlGetCacheByKey(String httpKey, RequestParams crmRequestParams, String noNeedPutKeys) {

        String userId = LongForDBContext.getParamsValue(crmRequestParams, "userId");
        // Without a userId there is no file name, so the lookup is reported as a cache miss.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return FileUtils.readFile(new String[]{httpKey}, userId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String httpKey, RequestParams crmRequestParams, String SrcJson) {

        String userId = LongForDBContext.getParamsValue(crmRequestParams, "userId");
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // On success the saved SrcJson is returned so the caller can use it as the result; a
        // failed write yields null.
        return FileUtils.writeFile(new String[]{httpKey}, userId, SrcJson) ? SrcJson : null;
    }

    @Override
    public String urlDeleteCacheByKey(String httpKey) {
        return null;
    }

}
