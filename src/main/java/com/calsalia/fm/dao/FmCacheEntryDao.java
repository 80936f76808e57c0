/*
 * Keeps cache entries and their value names as two parallel keyed stores in separate fixed
 * directories. Saves and deletes act on one store at a time, so keeping both in step for a key
 * needs a call to each. The list getters return the stored values of one store, or null when it is
 * empty.
 */
package com.calsalia.fm.dao;

import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

public class FmCacheEntryDao {
    /**
     * Both directories are resolved once at class load.
     */
    private static String cacheEntryDir = FileUtils.getOfflinePath("fm/entry");

    private static String cacheEntryValueNameDir = FileUtils.getOfflinePath("fm/entryValueName");

    public static boolean saveCacheData(String fmCacheEntryKey, String fmCacheEntryValue) {

        return FileUtils.writeFile(new String[]{cacheEntryDir}, fmCacheEntryKey, fmCacheEntryValue);
    }

    public static boolean saveValueNameCacheData(String fmCacheEntryKey, String fmCacheEntryValue) {
        return FileUtils.writeFile(new String[]{cacheEntryValueNameDir}, fmCacheEntryKey, fmCacheEntryValue);
    }

    public static void deleteCacheData(String key) {
        FileUtils.deleteFile(new String[]{cacheEntryDir}, key);
    }

    public static void deleteValueNameCacheData(String key) {
        FileUtils.deleteFile(new String[]{cacheEntryValueNameDir}, key);
    }

    /**
     * Returns null, not an empty list, when nothing is stored.
     */
    public static List<String> getCacheEntryData() {
        List<String> list = FileUtils.readFile(new String[]{cacheEntryDir});
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    public static List<String> getCacheEntryValueNameData() {
        List<String> list = FileUtils.readFile(new String[]{cacheEntryValueNameDir});
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }
}
