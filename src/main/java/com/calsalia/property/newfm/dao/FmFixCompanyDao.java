/*
 * Caches repair company data in one directory resolved from "fm/fixcompany" under the offline
 * path. Static helpers save, overwrite and read back files by name. The JsonDBProxy url methods
 * cache responses under the request's organId parameter, so each organization gets its own file in
 * the same directory.
 */
package com.calsalia.property.newfm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.dao.BaseDao;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class FmFixCompanyDao extends BaseDao implements JsonDBProxy {

    private static String cacheDir= FileUtils.getOfflinePath("fm/fixcompany");

    public static boolean saveCacheData(String fileName, String value) {
        return FileUtils.writeFile(new String[]{cacheDir},fileName,value);
    }

    public static String getCacheData() {
        List<String> list=FileUtils.readFile(new String[]{cacheDir});
        if (list!=null&&!list.isEmpty()){
            // Joins all entries into one string through List.toString, for example "[x, y]"; when
            // nothing is read it returns null.
            return list.toString();
        }
        return null;
    }
    /**
     * Uses the same write call as saveCacheData and differs only in discarding the boolean result.
     */
    public static void updateCacheData(String fileName, String content) {
        FileUtils.writeFile(new String[]{cacheDir},fileName,content);
    }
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
        // Keyed by organId rather than the regionId that most of the other FM caches here use, so
        // saves and reads must carry organId to meet in the same file.
        String key= LongForDBContext.getParamsValue(requestParams,"organId");
        return FileUtils.readFile(new String[]{cacheDir},key);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String name, RequestParams requestParams, String jsonName) {
        String key=LongForDBContext.getParamsValue(requestParams,"organId");
        FileUtils.writeFile(new String[]{cacheDir},key,jsonName);
        return jsonName;
    }

    @Override
    public String urlDeleteCacheByKey(String name) {
        return null;
    }




}
