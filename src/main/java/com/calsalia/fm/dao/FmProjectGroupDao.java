/*
 * Keeps the group project list as a single fixed entry named "projectgroup" in
 * fm/offline/projectgroup. The class is used only through static methods. Save, read and delete
 * all target that one entry, and getCacheDataName lists whatever entries the directory holds.
 */
package com.calsalia.fm.dao;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

/**
 *  集团项目信息缓存
 *
 */
public class FmProjectGroupDao  {
    /**
     * Static, so it is resolved once when the class loads and is shared by all the static methods.
     */
    private static String cacheDir = FileUtils.getOfflinePath("fm/offline/projectgroup");

    public static void saveCacheData(String json) {
        // Overwrites the single entry, and the write result is not reported.
        FileUtils.writeFile(new String[]{cacheDir}, "projectgroup",json);
    }

    /**
     * Removes the fixed "projectgroup" entry file; userId does not name the file.
     */
    public static void deleteCacheData(String userId) {
        FileUtils.deleteFile(new String[]{cacheDir }, "projectgroup");
    }

    /**
     * Maps an empty or missing entry to null, so callers only need a null check.
     */
    public static String getCacheEntryData() {
        String content = FileUtils.readFile(new String[]{cacheDir}, "projectgroup");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return content;
    }
    /**
     * 集团项目列表缓存
     */
    public static List<String> getCacheDataName() {
        // Returns null instead of an empty list when the directory has no entries.
        List<String> list = FileUtils.readFileName(new String[]{cacheDir});
        if(list != null && !list.isEmpty()) {
            return list;
        }else{
            return null;
        }
    }

}
