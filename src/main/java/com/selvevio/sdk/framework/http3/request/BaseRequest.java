/*
 * Shared base of the upload and download requests. It holds the url, per-request headers, form
 * params and a tag, with fluent setters that return the concrete subclass type R. Subclasses call
 * newRequestBuilder to start a Request that already carries the headers and tag.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 上传/下载请求：地址、请求头、表单参数与 tag
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final RequestSettings settings = new RequestSettings();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        // The unchecked cast relies on each subclass naming itself as R, as DownLoadRequest and
        // UpLoadRequest do.
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            // Merged, not replaced: repeated calls accumulate, and a later value for the same key
            // wins.
            this.params.putAll(params);
        }
        return (R) this;
    }

    public R tag(Object tag) {
        settings.setTag(tag);
        return (R) this;
    }

    public Object getTag() {
        return settings.getTag();
    }

    public RequestSettings getSettings() {
        return settings;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 带上公共请求头、本请求的请求头与 tag
     */
    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().url(url);
        // Common headers go first, and header() replaces earlier values, so with common A: 1 and
        // request A: 2 the request sends A: 2.
        for (Map.Entry<String, String> entry : QDHttpClient.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (settings.getTag() != null) {
            builder.tag(settings.getTag());
        }
        return builder;
    }
}
