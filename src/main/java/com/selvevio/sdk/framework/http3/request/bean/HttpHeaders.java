/*
 * Ordered name-to-value header map; a null name or value is ignored, and a repeated name replaces
 * the earlier value.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import java.util.LinkedHashMap;

/**
 * 上传/下载请求头
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
