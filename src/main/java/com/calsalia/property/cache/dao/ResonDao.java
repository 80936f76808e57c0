/*
 * Stores the reason list as files under one fixed offline directory, crmcacheDir, with each entry
 * named by an organization or SaaS id. Url-based reads and writes take the name from the request's
 * organId, and a package delete wipes both the in-memory data in GetReasonDataManager and the
 * whole directory. The two static helpers read the same directory directly, outside the
 * JsonDBProxy flow.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

/**
 * 原因列表数据操作类
 */

public class ResonDao extends BaseDao implements JsonDBProxy {


    /**
     * Resolved once when the class loads; every method here works beneath this directory rather
     * than under the request url.
     */
    private static String crmcacheDir = FileUtils.getOfflinePath("crm/getreason/list");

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
        //这个地方缓存的是整个库的数据，
        if (url != null && !TextUtils.isEmpty(url)) {
            // The url only gates the delete. Clearing also needs a CRM user id, and then it
            // removes every cached entry, not one keyed by the url.
            String userId = UserUtils.getInstance().getCrmUserId();
            if (userId != null && !TextUtils.isEmpty(userId)) {
                GetReasonDataManager.clearAllData();
                FileUtils.deleteFile(new String[]{crmcacheDir});
            }
        }
        return null;
    }

    @Override
    public String urlGetCacheByKey(String url, RequestParams query, String json) {
        String roles = LongForDBContext.getParamsValue(query, "roles");
        // Requests whose roles parameter is "1" never read from the cache and always get null.
        if ("1".equals(roles)) {
            return null;
        }
        String orangId = LongForDBContext.getParamsValue(query, "organId");
        if (TextUtils.isEmpty(orangId)) {
            return null;
        }
        return FileUtils.readFile(new String[]{crmcacheDir}, orangId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams query, String json) {
        String orangId = LongForDBContext.getParamsValue(query, "organId");
        if (TextUtils.isEmpty(orangId)) {
            return null;
        }
        // The write result is ignored and null is returned either way, unlike the DAOs here that
        // hand back json after saving.
        FileUtils.writeFile(new String[]{crmcacheDir}, orangId, json);
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String url) {
        return null;
    }


    /**
     * 获取离线包中的文件数据
     *
     * @return
     */
    public static List<String> getOfflineResonBean() {
        List<String> list = FileUtils.readFile(new String[]{crmcacheDir});
        if (list != null && !list.isEmpty()) {
            return list;
        }
        return null;
    }

    /**
     * 获取离线包中的文件数据
     *
     * @return
     */
    public static String getOfflineResonDataBean() {
        String saasId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        // The entry is looked up by the current user's SaaS id, not the organId used by the url
        // methods. It only finds data written by urlUpdataAndSaveCacheByKey when the two ids are
        // equal.
        return FileUtils.readFile(new String[]{crmcacheDir}, saasId);
    }

}
