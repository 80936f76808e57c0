/*
 * Caches the evaluation-standard JSON as a single file named crmDict in the offline getDict
 * directory, serving it through the JsonDBProxy URL hooks. Reads and writes ignore the HTTP key
 * and request params, so every request shares that one file. The package hooks and the delete
 * hooks return null without touching storage.
 */
package com.calsalia.property.crm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.dao.BaseDao;
import com.calsalia.property.crm.constant.CrmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class CrmEvaluationRulerDao extends BaseDao implements JsonDBProxy {

    /**
     * Static, so the offline path is resolved once, when the class is first loaded.
     */
    private static String cacheDir = FileUtils.getOfflinePath(CrmCacheConstant.OFFLINE_DIR_CRM_EVALUATION_RULER);

    @Override
    public String packageGetCacheByKey(String httpKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String httpKey, String JsonStr) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String httpKey) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String httpKey, RequestParams params, String JsonStr) {
        return FileUtils.readFile(new String[]{cacheDir}, CrmCacheConstant.Name.OFFLINE_DIR_CRM_EVALUATION_RULER);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String httpKey, RequestParams params, String JsonStr) {
        // Returns the saved JSON only if the write reported success; otherwise it returns null.
        if (FileUtils.writeFile(new String[]{cacheDir}, CrmCacheConstant.Name.OFFLINE_DIR_CRM_EVALUATION_RULER, JsonStr)) {
            return JsonStr;
        }
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String httpKey) {
        return null;
    }
}
