/*
 * Fluent base builder that gathers url, tag, headers and form params, returning the subclass type
 * T from each setter so calls chain without casts; subclasses turn this state into a RequestCall
 * in build.
 */
package com.employee.ygf.nModle.okhttp.builder;

import com.employee.ygf.nModle.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建基类
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    /**
     * The params map is created on first use as a LinkedHashMap, so fields keep insertion order; a
     * repeated key overwrites the earlier value.
     */
    public T addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
