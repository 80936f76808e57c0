package com.calsalia.property.framwork.cache;

import java.util.Map;

/**
 * Entries are keyed by interface path together with request data. The overload without request
 * data deletes by path alone.
 */
public interface LFBaseCache {

    /***
     * @param cacheKey 接口路径
     * @param requestData 请求体
     * @param result      响应体结果
     */
   public boolean setCacheByKey(String cacheKey, Map<String, Object> requestData, String result);

    /**
     * 获取缓存数据
     *
     * @param cacheKey    接口名
     * @param requestData 请求数据体
     */
    public String getCacheByKey(String cacheKey, Map<String, Object> requestData);

    /**
     * 删除缓存数据
     */
    public boolean deleteCacheByKey(String cacheKey);

    /**
     * 删除对应的请求数据缓存
     */
    public boolean deleteCacheByKey(String cacheKey, Map<String, Object> requestData);

    /**
     * 获取缓存类型
     */
    public CacheType getCacheType();
}
