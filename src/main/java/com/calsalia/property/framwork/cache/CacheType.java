/*
 * Names the two caching modes that an LFBaseCache reports through getCacheType.
 */
package com.calsalia.property.framwork.cache;

/**
 * 缓存类型
 */

public enum CacheType {

    FIRST_CACHE,
    CACHE_AND_SERVER;

}
