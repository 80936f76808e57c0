package com.selvevio.plugin.common.library.net;

import com.calsalia.fm.cache.JsonDBProxy;

/**
 * 请求地址: the url of a request with its cache key, its cache strategy and the store that keeps
 * its cached answer.
 */
public class Path {

    /**
     * INTERNET: always ask the server; CACHE_INTERNET: answer from the cache first, then the
     * server.
     */
    public enum Strategy {
        INTERNET,
        CACHE_INTERNET
    }

    private String url;
    private String key;
    private Strategy strategy = Strategy.INTERNET;
    private JsonDBProxy cachePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public JsonDBProxy getCachePath() {
        return cachePath;
    }

    public void setCachePath(JsonDBProxy cachePath) {
        this.cachePath = cachePath;
    }
}
