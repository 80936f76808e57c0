/*
 * Stores reason-list responses as files keyed by tag and grouped under the organId from the
 * caller's map, giving the cache framework read, write and delete operations.
 */
package com.calsalia.property.business.getreasonlist.cache;

import com.calsalia.property.framwork.cache.CacheType;
import com.calsalia.property.framwork.cache.LFBaseCache;
import com.calsalia.property.framwork.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.Map;

public class CrmReasonCache implements LFBaseCache {
    @Override
    public CacheType getCacheType() {
        return CacheType.FIRST_CACHE;
    }

    /**
     * 取缓存
     * @param tag
     */
    @Override
    public String getCacheByKey(String tag, Map<String, Object> map) {
        // The map must hold an Integer under "roles"; a value of 1 skips the cache read and
        // returns null, as if nothing were cached.
        Integer roles = (Integer) map.get("roles");
        if (roles == 1) {
            return null;
        }
        String mOrganId = (String)map.get("organId");
        // Without an organId there is no file location, so read, write and delete all stop here
        // and return null or false.
        if (StringUtils.isNull(mOrganId)) {
            return null;
        }
        return FileUtils.readFile(new String[]{tag}, mOrganId);
    }


    /**
     * 添加缓存
     * @param tag
     * @param resultData
     */
    @Override
    public boolean setCacheByKey(String tag, Map<String, Object> map, String resultData) {
        String mOrganId = (String) map.get("organId");
        if (StringUtils.isNull(mOrganId)) {
            return false;
        }
        return FileUtils.writeFile(new String[]{tag}, mOrganId,resultData);
    }


    /**
     * 删除缓存
     * @param tag
     */
    @Override
    public boolean deleteCacheByKey(String tag, Map<String, Object> map) {
        String mOrganId = (String) map.get("organId");
        if (StringUtils.isNull(mOrganId)) {
            return false;
        }
        return FileUtils.deleteFile(new String[]{tag}, mOrganId);
    }


    /**
     * 删除缓存
     * @param tag
     */
    @Override
    public boolean deleteCacheByKey(String tag) {
        // Deletes by tag alone, without organ scoping, and returns true whatever the deletion
        // reports.
        FileUtils.deleteFile(new String[]{tag});
        return true;
    }
}
