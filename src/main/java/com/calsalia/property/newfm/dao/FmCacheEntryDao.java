/*
 * Stores cache entry key names in two parallel directories under the offline path: "fm/entry" for
 * the entries and "fm/entryValueName" for their value names. Each save or delete targets one named
 * file in one directory. The two getters return what FileUtils.readFile gives for a whole
 * directory.
 */
package com.calsalia.property.newfm.dao;

import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

/**
 *
 * 缓存实体key名存贮
 */
public class FmCacheEntryDao {

    private static String cacheEntryDir = FileUtils.getOfflinePath("fm/entry");
    private static String cacheEntryValueNameDir = FileUtils.getOfflinePath("fm/entryValueName");

    public static boolean saveCacheData(String fileName, String value) {
        return FileUtils.writeFile(new String[]{cacheEntryDir},fileName,value);
    }

    public static boolean saveValueNameCacheData(String fileName, String value) {
        return FileUtils.writeFile(new String[]{cacheEntryValueNameDir},fileName,value);
    }


    public static void deleteCacheData(String fileName) {
        FileUtils.deleteFile(new String[]{cacheEntryDir},fileName);
    }
    public static void deleteValueNameCacheData(String fileName) {
        FileUtils.deleteFile(new String[]{cacheEntryValueNameDir},fileName);
    }

    /**
     * Returns null rather than an empty list when nothing is read, so callers must null-check
     * before iterating; the value-name getter below follows the same rule.
     */
    public static List<String> getCacheEntryData() {
        List<String> list=FileUtils.readFile(new String[]{cacheEntryDir});
        if (list!=null&&!list.isEmpty()){
            return list;
        }
        return null;
    }

    public static List<String> getCacheEntryValueNameData() {
        List<String> list=FileUtils.readFile(new String[]{cacheEntryValueNameDir});
        if (list!=null&&!list.isEmpty()){
            return list;
        }
        return null;
    }
}
