/*
 * Caches the fault part tree as one file named "mainpart" in a directory resolved from
 * "fm/offline/mainpart" under the offline path. The url read and save ignore their request
 * arguments and always use that file. packageDeleteCacheByKey removes it through
 * DaoUtils.deleteCacheData, which resolves the same relative name, so the delete hits the file the
 * url methods use.
 */
package com.calsalia.property.newfm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.dao.BaseDao;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 *
 * 故障部位
 *
 */
public class FmMainPartTreeDao extends BaseDao implements JsonDBProxy {
    /**
     * An instance field, resolved each time a DAO is constructed, unlike the static directory
     * fields in several other DAOs here.
     */
    private  String cacheDir= FileUtils.getOfflinePath("fm/offline/mainpart");
    @Override
    public String packageGetCacheByKey(String args) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String args, String jsonName) {
        return null;

    }

    @Override
    public String packageDeleteCacheByKey(String args) {
        DaoUtils.deleteCacheData("fm/offline/mainpart","mainpart");
        return null;

    }

    @Override
    public String urlGetCacheByKey(String name, RequestParams requestParams,String countryId) {
        return FileUtils.readFile(new String[]{cacheDir},"mainpart");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String name, RequestParams requestParams, String jsonName) {
        FileUtils.writeFile(new String[]{cacheDir},"mainpart",jsonName);
        return jsonName;
    }

    @Override
    public String urlDeleteCacheByKey(String name) {
        return null;
    }
}
