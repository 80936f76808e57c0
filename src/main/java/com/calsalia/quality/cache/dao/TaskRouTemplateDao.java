/*
 * Caches task route template JSON as one file per organisation id under the "qm/taskroutemplate"
 * offline path. The JsonDBProxy URL methods name the file from the organId in the request body.
 * The static helpers name it from the current user's organ id, so both reach the same file. The
 * package and delete methods do nothing and return null.
 */
package com.calsalia.quality.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.quality.cache.beans.LongForDBContext;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class TaskRouTemplateDao extends BaseDao implements JsonDBProxy
{
    /**
     * Computed once at class load and used by both the proxy methods and the static helpers.
     */
    private static String qmTaskRouTemplateCachedir = FileUtils.getOfflinePath("qm/taskroutemplate");

    @Override
    public String urlGetCacheByKey(String url, RequestParams param, String key) {
        // An empty or missing organId means no file can be chosen, so null is returned.
        String organId = LongForDBContext.getParamsValue(param, "organId");
        if(TextUtils.isEmpty(organId)){
            return null;
        }else {
            return FileUtils.readFile(new String[]{qmTaskRouTemplateCachedir}, organId);
        }
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams param, String key) {
        String organId = LongForDBContext.getParamsValue(param, "organId");
        if(TextUtils.isEmpty(organId)){
            return null;
        }else {
            // The key argument holds the JSON to store; it is written under the organ id and
            // handed back as the result.
            FileUtils.writeFile(new String[]{qmTaskRouTemplateCachedir}, organId, key);
            return key;
        }
    }

    @Override
    public String packageGetCacheByKey(String url) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String url, String key) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String url) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String url) {
        return null;
    }

    public static String getOfflineTaskRouTemplate() {
        String organId = QmUserUtils.getOrganId();
        // Null when the user has no organisation id, matching the cache-miss result of
        // urlGetCacheByKey.
        if (TextUtils.isEmpty(organId)) {
            return null;
        } else {
            return FileUtils.readFile(new String[]{qmTaskRouTemplateCachedir}, organId);
        }
    }

    public static void saveOfflineTaskRouTemplate(String result){
        String organId = QmUserUtils.getOrganId();
        // The save is skipped silently when there is no organisation id.
        if (TextUtils.isEmpty(organId)) {
            return;
        } else{
            FileUtils.writeFile(new String[]{qmTaskRouTemplateCachedir}, organId, result);
        }
    }

}
