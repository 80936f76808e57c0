/*
 * Caches master data files under a directory resolved from "fm/qrcode". Static helpers save,
 * overwrite, list and delete files directly in that directory, including page-numbered files. The
 * url methods pass the request's regionId both as a second path element and as the file name, so
 * each region's response is kept apart from the static helpers' files.
 */
package com.calsalia.property.newfm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.cache.dao.BaseDao;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class FmMasterDataDao extends BaseDao implements JsonDBProxy {

    private static String cacheDir= FileUtils.getOfflinePath("fm/qrcode");

    public static boolean saveCacheData(String fileName, String value) {
        return FileUtils.writeFile(new String[]{cacheDir},fileName,value);
    }

    public static boolean saveCacheDataByPageNum(String fileName, int pageNum, String value) {
        // Appends the page number straight after the name with no separator, so "list" with page 2
        // gives "list2", and "list" with page 12 and "list1" with page 2 both give "list12".
        return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("fm/qrcode")},fileName+pageNum,value);
    }

    public static void updateCacheData(String fileName, String content) {
        FileUtils.writeFile(new String[]{cacheDir},fileName,content);
    }
    public static List<String> getCacheData() {
        List<String> list=FileUtils.readFile(new String[]{cacheDir});
        if (list!=null&&!list.isEmpty()){
            // Returns the raw list, not a flattened string as in the basic data and repair company
            // DAOs; returns null when nothing is read.
            return list;
        }
        return null;
    }

    public static void deleteCacheData(String fileName){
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
        String key=LongForDBContext.getParamsValue(requestParams,"regionId");
        // The regionId appears twice, as a path element after cacheDir and as the file name,
        // matching the layout urlUpdataAndSaveCacheByKey writes.
        return FileUtils.readFile(new String[]{cacheDir,key},key);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String name, RequestParams requestParams, String jsonName) {
        String key=  LongForDBContext.getParamsValue(requestParams,"regionId");
        FileUtils.writeFile(new String[]{cacheDir,key},key,jsonName);
        return jsonName;
    }

    @Override
    public String urlDeleteCacheByKey(String name) {
        return null;
    }



}
