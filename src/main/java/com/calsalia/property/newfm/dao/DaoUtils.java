/*
 * Static helpers that send cache reads, writes, copies and deletes to FileUtils, wrapping each
 * directory in a one-element path array. Save and get take a directory that is already resolved.
 * The copy, delete and clear helpers first resolve a relative name through
 * FileUtils.getOfflinePath.
 */
package com.calsalia.property.newfm.dao;

import android.util.Log;

import com.selvevio.plugin.common.library.utils.FileUtils;

public class DaoUtils  {

    /**
     * 保存数据到缓存
     */
    public static boolean saveCacheData(String parentDir, String key,String value) {
        Log.d("DaoUtils","writefile----"+parentDir);
        return FileUtils.writeFile(new String[]{parentDir},key,value);
    }

    /**
     * 从缓存中取出数据
     */
    public static String getCacheData(String parentDir,String key) {
        Log.d("DaoUtils","getcacheData----"+parentDir);
        return FileUtils.readFile(new String[]{parentDir},key);
    }


    /**
     * 把旧目录的缓存复制到新目录，并删除旧目录
     */
    public static void copyOldToNew(String key,String newKey){
        // Copy runs before delete so the old directory's data is already in the new location when
        // the old directory is removed; in the reverse order the data would be gone.
        FileUtils.copy(new String[]{FileUtils.getOfflinePath(key)},new String[]{FileUtils.getOfflinePath(newKey)});
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(key)});
    }

    public static void deleteCacheData(String parentDir,String key){
        // Unlike saveCacheData, parentDir here is a relative name such as "fm/offline/mainpart",
        // resolved under the offline path; key names the single file removed.
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(parentDir)},key);
    }
    public static void clearCacheData(String key){
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(key)});
    }

}
