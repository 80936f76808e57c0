/*
 * Holder for one request's settings: form params, a string tag, a cache time, a debug flag and a
 * transport encryption service, all plain fields with getters and setters.
 */
package com.selvevio.sdk.framework.http.request.bean;

import com.selvevio.plugin.common.library.secure.SecureTransportService;

import java.util.Map;

/**
 * 请求参数：表单参数、取消标记、缓存时间（秒，-1 为不过期）与传输加密服务
 */
public class RequestParams {
    private Map<String, String> params;
    /**
     * Typed as String here, while OkHttpRequest.Builder.tag takes any Object; cancellation
     * compares by equals.
     */
    private String tag;
    /**
     * Stays -1 unless setCacheTime is called.
     */
    private int cacheTime = -1;
    private boolean debugMode;
    private SecureTransportService secureTransportService;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public SecureTransportService getSecureTransportService() {
        return secureTransportService;
    }

    public void setSecureTransportService(SecureTransportService secureTransportService) {
        this.secureTransportService = secureTransportService;
    }
}
