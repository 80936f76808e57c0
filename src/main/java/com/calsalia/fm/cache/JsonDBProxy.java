/*
 * Contract for cache DAOs, keyed either by a request URL with its params or by a JSON string, with
 * every operation returning its result as a String; LongForDBContext.getDao hands out
 * implementations of it per API code.
 */
package com.calsalia.fm.cache;

import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public interface JsonDBProxy {
    /**
     * 通过url相关key值查询对应的缓存数据
     *
     * @return
     */
    String urlGetCacheByKey(String url, RequestParams params, String userId);

    /**
     * 通过清除url相关key值对应的缓存数据
     *
     * @return
     */
    String urlDeleteCacheByKey(String url);

    /**
     * 通过更新url相关key值对应的缓存数据
     *
     * @return
     */
    String urlUpdataAndSaveCacheByKey(String url, RequestParams params, String data);

    /**
     * 通过json串的相关key值查询对应的缓存数据
     *
     * @return
     */
    String packageGetCacheByKey(String data);

    /**
     * 通过清除json串的相关key值对应的缓存数据
     *
     * @return
     */
    String packageDeleteCacheByKey(String data);

    /**
     * 通过更新json串的相关key值对应的缓存数据
     *
     * @return
     */
    String packageUpdataAndSaveCacheByKey(String data, String key);

}
