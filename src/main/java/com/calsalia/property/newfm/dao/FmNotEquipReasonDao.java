/*
 * Caches the list of reasons for not using equipment as one file named "notequip" in a directory
 * resolved from "fm/offline/notequip" under the offline path. The url read and save ignore their
 * request arguments. packageDeleteCacheByKey removes that same file through DaoUtils.
 */
package com.calsalia.property.newfm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.dao.BaseDao;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmNotEquipReasonDao extends BaseDao implements JsonDBProxy {
    private  String cacheDir= FileUtils.getOfflinePath("fm/offline/notequip");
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
        // Passes the relative name, which DaoUtils resolves through getOfflinePath to the same
        // directory as cacheDir.
        DaoUtils.deleteCacheData("fm/offline/notequip","notequip");
        return null;
    }

    @Override
    public String urlGetCacheByKey(String name, RequestParams requestParams, String budgetid) {
        return FileUtils.readFile(new String[]{cacheDir},"notequip");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String name, RequestParams params, String body) {
        FileUtils.writeFile(new String[]{cacheDir},"notequip",body);
        return body;
    }

    @Override
    public String urlDeleteCacheByKey(String name) {
        return null;
    }
}
