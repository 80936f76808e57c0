/*
 * Caches team (group) lists in the directory FmCacheConstant gives for "fm/offline/group", one
 * file per region. Both url methods take the file name from the request's regionId parameter, so
 * reads and writes for the same region use one file. The package-keyed methods and url delete
 * return null and leave the disk untouched.
 */
package com.calsalia.property.newfm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.dao.BaseDao;
import com.selvevio.plugin.common.library.constants.fm.FmCacheConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 *
 * 班组列表
 *
 */
public class FmGroupDao extends BaseDao implements JsonDBProxy {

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
        return null;
    }

    @Override
    public String urlGetCacheByKey(String name, RequestParams requestParams,String countryId) {
        String key= LongForDBContext.getParamsValue(requestParams,"regionId");
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/group")},key);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String name, RequestParams requestParams, String jsonName) {
        String key=LongForDBContext.getParamsValue(requestParams,"regionId");
        // Every save for the same regionId writes to the same file name, which the matching read
        // then uses.
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/group")},key,jsonName);
        return jsonName;
    }

    @Override
    public String urlDeleteCacheByKey(String name) {
        return null;
    }
}
