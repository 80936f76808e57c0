/*
 * Caches the repair type list as a single file named "reasoncategory" in the directory
 * FmCacheConstant gives for "fm/offline/fixordertype". The url read and save ignore their key and
 * request arguments, so every request shares that one file. packageDeleteCacheByKey removes that
 * file whatever key it is given, then returns null.
 */
package com.calsalia.property.newfm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.dao.BaseDao;
import com.selvevio.plugin.common.library.constants.fm.FmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 维修类型
 */
public class FmFixOrderTypeDao extends BaseDao implements JsonDBProxy {

    @Override
    public String packageGetCacheByKey(String key) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String key, String jsonName) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String key) {
        // After this deletion, a url read finds no file until urlUpdataAndSaveCacheByKey writes
        // one again.
        FileUtils.deleteFile(new String[]{FmCacheConstant.getDir("fm/offline/fixordertype")},"reasoncategory");
        return null;
    }

    @Override
    public String urlGetCacheByKey(String key, RequestParams requestParams, String budgetid) {
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/fixordertype")},"reasoncategory");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String key, RequestParams params, String body) {
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/fixordertype")},"reasoncategory",body);
        return body;
    }

    @Override
    public String urlDeleteCacheByKey(String key) {
        return null;
    }
}
