/*
 * Caches JSON responses on disk under the httpKey path, using the saasid request parameter as the
 * file name, so a save and a read meet at the same file for the same key and saasid.
 * packageDeleteCacheByKey removes the whole httpKey path; the other JsonDBProxy methods return
 * null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class EvSubSystemDao extends BaseDao implements JsonDBProxy {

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
        if (TextUtils.isEmpty(httpKey)) {
            return null;
        }
        FileUtils.deleteFile(new String[]{httpKey});
        return null;
    }

    @Override
    public String urlGetCacheByKey(String httpKey, RequestParams crmRequestParams, String noNeedPutKeys) {

        // The file name comes from saasid, not userId, so every request carrying the same saasid
        // reads the same file.
        String userId = LongForDBContext.getParamsValue(crmRequestParams, "saasid");
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return FileUtils.readFile(new String[]{httpKey}, userId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String httpKey, RequestParams crmRequestParams, String SrcJson) {

        String userId = LongForDBContext.getParamsValue(crmRequestParams, "saasid");
        // The save uses the same saasid parameter as the read so that both resolve to one file.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The saved JSON is returned on success and null on a failed write.
        return FileUtils.writeFile(new String[]{httpKey}, userId, SrcJson) ? SrcJson : null;
    }

    @Override
    public String urlDeleteCacheByKey(String httpKey) {
        return null;
    }

}
