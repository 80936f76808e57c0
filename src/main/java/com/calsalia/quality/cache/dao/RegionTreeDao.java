/*
 * Caches region tree JSON as one file per organisation id under the "qm/regiontree" offline path.
 * The JsonDBProxy URL methods take the organ id from the request body. The static helpers use the
 * current user's organ id, so both routes read and write the same file for the same organisation.
 * The package and delete methods do nothing and return null.
 */
package com.calsalia.quality.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.quality.cache.beans.LongForDBContext;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class RegionTreeDao extends BaseDao implements JsonDBProxy
{
    /**
     * Resolved once when the class loads, then shared by every instance and by the static helpers.
     */
    private static String qmRegionTreeCachedir = FileUtils.getOfflinePath("qm/regiontree");

    @Override
    public String urlGetCacheByKey(String url, RequestParams param, String key) {
        // With no organId in the body there is no file name, so null is returned as a cache miss.
        String organId = LongForDBContext.getParamsValue(param, "organId");
        if(TextUtils.isEmpty(organId)){
            return null;
        }else {
            String offlineRegionTree = FileUtils.readFile(new String[]{qmRegionTreeCachedir}, organId);
            return offlineRegionTree;
        }
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams param, String key) {
        String organId = LongForDBContext.getParamsValue(param, "organId");
        if(TextUtils.isEmpty(organId)){
            return null;
        }else {
            // The key argument is the content that gets written, and it is returned unchanged as
            // the result.
            FileUtils.writeFile(new String[]{qmRegionTreeCachedir}, organId, key);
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

    public static String getOfflineRegionTree() {
        String organId = QmUserUtils.getOrganId();
        // With no current organisation id there is nothing to read, so null is returned.
        if (TextUtils.isEmpty(organId)) {
            return null;
        } else {
            return FileUtils.readFile(new String[]{qmRegionTreeCachedir}, organId);
        }
    }

    public static void saveOfflineRegionTree(String result){
        String organId = QmUserUtils.getOrganId();
        // Nothing is written when the current user has no organisation id.
        if (TextUtils.isEmpty(organId)) {
            return;
        } else{
            FileUtils.writeFile(new String[]{qmRegionTreeCachedir}, organId, result);
        }
    }
}
