/*
 * Caches basic data files in one directory resolved from "fm/basic" under the offline path. Static
 * helpers let callers save, list, overwrite and delete files by name. The JsonDBProxy url methods
 * cache responses under the request's regionId, so each region gets its own file in the same
 * directory. The package-keyed methods and url delete return null without touching disk.
 */
package com.calsalia.property.newfm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.dao.BaseDao;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class FmBasicDataParaDao extends BaseDao implements JsonDBProxy {

    /**
     * Resolved once when the class loads and shared by the static helpers and the instance
     * methods, so both read and write the same files.
     */
    private static String cacheDir= FileUtils.getOfflinePath("fm/basic");

    public static boolean saveCacheData(String fileName, String value) {
        return FileUtils.writeFile(new String[]{cacheDir},fileName,value);
    }

    public static String getCacheData() {
        List<String> list=FileUtils.readFile(new String[]{cacheDir});
        if (list!=null&&!list.isEmpty()){
            // Flattens the list with List.toString into one bracketed, comma-separated string, so
            // two entries a and b become "[a, b]"; a null or empty list gives null instead.
            return list.toString();
        }
        return null;
    }
    public static List<String> getCacheDataName() {
        List<String> list= FileUtils.readFileName(new String[]{cacheDir});
        if (list!=null&&!list.isEmpty()){
            return list;
        }
        return null;
    }
    public static void updateCacheData(String fileName, String content) {
        FileUtils.writeFile(new String[]{cacheDir},fileName,content);
    }
    public static void deleteCacheData(String fileName) {
        FileUtils.deleteFile(new String[]{cacheDir},fileName);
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
        // The regionId parameter is the file name, so a read only finds what
        // urlUpdataAndSaveCacheByKey stored for the same regionId.
        String key= LongForDBContext.getParamsValue(requestParams,"regionId");
        return FileUtils.readFile(new String[]{cacheDir},key);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String name, RequestParams requestParams, String jsonName) {
        String key=LongForDBContext.getParamsValue(requestParams,"regionId");
        FileUtils.writeFile(new String[]{cacheDir},key,jsonName);
        return jsonName;
    }

    @Override
    public String urlDeleteCacheByKey(String name) {
        return null;
    }

}
