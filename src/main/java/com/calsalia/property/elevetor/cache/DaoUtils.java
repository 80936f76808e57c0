/*
 * Saves, reads and deletes string cache entries in a per-user offline directory. Each method gets
 * that directory from FileUtils.getOfflinePath(userId) and passes it as a one-element path array,
 * and the key names the entry inside it.
 */
package com.calsalia.property.elevetor.cache;

import com.selvevio.plugin.common.library.utils.FileUtils;

public class DaoUtils {

    public static boolean saveCacheData(String uerId, String key, String value) {
        String userPath = FileUtils.getOfflinePath(uerId);
        return FileUtils.writeFile(new String[]{userPath}, key, value);
    }

    public static String getCacheData(String uerId, String key) {
        String userPath = FileUtils.getOfflinePath(uerId);
        return FileUtils.readFile(new String[]{userPath}, key);
    }

    /**
     * The second argument goes to getOfflinePath as the destination user id, not as an entry key.
     * The old directory is copied and then deleted, so swapping these two calls would lose the
     * data.
     */
    public static void copyOldToNew(String oldUerId, String key) {
        String oldUserPath = FileUtils.getOfflinePath(oldUerId);
        String newUserPath = FileUtils.getOfflinePath(key);
        FileUtils.copy(new String[]{oldUserPath}, new String[]{newUserPath});
        FileUtils.deleteFile(new String[]{oldUserPath});
    }

    public static void deleteCacheData(String uerId, String key) {
        String userPath = FileUtils.getOfflinePath(uerId);
        FileUtils.deleteFile(new String[]{userPath}, key);
    }

    /**
     * Unlike deleteCacheData, this deletes the user's whole directory, not a single key.
     */
    public static void clearCacheData(String userId) {
        String userPath = FileUtils.getOfflinePath(userId);
        FileUtils.deleteFile(new String[]{userPath});
    }
}
