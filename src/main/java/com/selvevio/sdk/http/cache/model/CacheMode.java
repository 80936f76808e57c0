package com.selvevio.sdk.http.cache.model;

/**
 * 网关请求的缓存策略
 */
public enum CacheMode {
    /**
     * 不用缓存，只请求网络
     */
    NO_CACHE,
    /**
     * 只请求网络，成功后写缓存
     */
    ONLYREMOTE,
    /**
     * 先请求网络，失败时读缓存
     */
    FIRSTREMOTE,
    /**
     * 有缓存用缓存，没有再请求网络
     */
    FIRSTCACHE,
    /**
     * 先给缓存，再请求网络，网络数据与缓存不同时再给一次
     */
    CACHEANDREMOTEDISTINCT
}
