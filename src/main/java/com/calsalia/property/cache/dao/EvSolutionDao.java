/*
 * Keeps JSON responses on disk under the httpKey path, one file per value of the userId request
 * parameter. Reading and saving build the same path and name, so a read finds what an earlier save
 * wrote for that key and user. packageDeleteCacheByKey clears the httpKey path, and every other
 * JsonDBProxy method returns null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class EvSolutionDao extends BaseDao implements JsonDBProxy {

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
        // Null or empty keys return early, so deleteFile never gets an empty path segment from
        // here.
        if (TextUtils.isEmpty(httpKey)) {
            return null;
        }
        FileUtils.deleteFile(new String[]{httpKey});
        return null;
    }

    @Override
    public String urlGetCacheByKey(String httpKey, RequestParams crmRequestParams, String noNeedPutKeys) {

        String userId = LongForDBContext.getParamsValue(crmRequestParams, "userId");
        // An absent userId means there is no file name, so null is returned as a miss.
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
        // The JSON is echoed back only when writeFile reports success, otherwise null.
        return FileUtils.writeFile(new String[]{httpKey}, userId, SrcJson) ? SrcJson : null;
    }

    @Override
    public String urlDeleteCacheByKey(String httpKey) {
        return null;
    }

}
