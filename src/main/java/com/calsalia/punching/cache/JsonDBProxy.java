package com.calsalia.punching.cache;

import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 缓存代理，处理缓存读取修改删除操作
 *
 */
public interface JsonDBProxy {
    /**
     * 获取包名缓存
     *
     * @param key 包名
     * @return 获取缓存
     */
    String packageGetCacheByKey( String key);

    /**
     * 获取直接域名缓存
     *
     * @param key            domain_name
     * @param requestParams 请求参数
     * @param serverTime     服务器时间
     * @return 获取缓存url缓存
     */
    String urlGetCacheByKey( String key, RequestParams requestParams, String serverTime);

    /**
     * 更新并保存缓存，更新的是domain_name缓存
     *
     * @param key            domain_name
     * @param requestParams 其参数
     * @param json           需要保存的json
     * @return 保存或缓存域名数据
     */
    String urlUpdataAndSaveCacheByKey( String key, RequestParams requestParams, String json);

    /**
     * 更新并保存缓存，更新的是包名缓存
     *
     * @param key  包名
     * @param json 需要保存的json
     * @return 更新并保存数据
     */
    String packageUpdataAndSaveCacheByKey( String key, String json);

    /**
     * 删除域名缓存
     *
     * @param key domain_name
     * @return 删除域名缓存
     */
    String urlDeleteCacheByKey( String key);

    /**
     * 删除包名缓存
     *
     * @param key 包名
     * @return 删除包名数据
     */
    String packageDeleteCacheByKey( String key);
}
