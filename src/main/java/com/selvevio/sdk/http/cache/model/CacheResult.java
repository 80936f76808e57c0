/*
 * Wraps one delivered value with where it came from. BaseRequest creates it when the callback's
 * type argument is CacheResult<X>, setting isFromCache to true for disk reads and false for
 * network replies.
 */
package com.selvevio.sdk.http.cache.model;

/**
 * 带来源的结果：isFromCache 为 true 表示数据来自缓存
 */
public class CacheResult<T> {
    public boolean isFromCache;
    public T data;

    public CacheResult() {
    }

    public CacheResult(boolean isFromCache, T data) {
        this.isFromCache = isFromCache;
        this.data = data;
    }

    public boolean isCache() {
        return isFromCache;
    }

    @Override
    public String toString() {
        return "CacheResult{isCache=" + isFromCache + ", data=" + data + "}";
    }
}
