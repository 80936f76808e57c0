/*
 * Caches each work order's detail JSON in the offline order/detail directory, one file per order,
 * named by the jobId request parameter. Only the URL get and save hooks touch storage; the package
 * hooks and the delete hook return null.
 */
package com.calsalia.property.crm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.dao.BaseDao;
import com.calsalia.property.crm.constant.CrmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class CrmOrderDetailDao extends BaseDao implements JsonDBProxy {
    /**
     * An instance field, unlike the static directory in CrmEvaluationRulerDao, so the path is
     * resolved for each DAO object.
     */
    private String cacheDir = FileUtils.getOfflinePath(CrmCacheConstant.OFFLINE_DIR_CRM_ORDER);

    @Override
    public String packageGetCacheByKey(String key) {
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
    public String urlGetCacheByKey(String httpKey, RequestParams params, String jsonStr) {
        String filePath = LongForDBContext.getParamsValue(params, "jobId");
        return FileUtils.readFile(new String[]{cacheDir}, filePath);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String httpKey, RequestParams params, String jsonStr) {

        String filePath = LongForDBContext.getParamsValue(params, "jobId");
        // The write result is not checked, so the given JSON is returned whether or not saving
        // succeeded.
        FileUtils.writeFile(new String[]{cacheDir}, filePath, jsonStr);
        return jsonStr;
    }

    @Override
    public String urlDeleteCacheByKey(String httpKey) {
        return null;
    }
}
