/*
 * Fluent builder that collects a url, params, headers and a tag, turns them into an OkHttp
 * Request, and hands it to OkHttpClientManager.execute with the caller's callback. get appends
 * params to the url's query string, while post sends them as a url-encoded form body. Each get or
 * post builds a new Request, so the manager's threading rules apply to every call.
 */
package com.selvevio.sdk.framework.http.request;

import com.selvevio.plugin.common.library.secure.SecureTransportService;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 一次 OkHttp 请求：url、表单参数、请求头、tag；get 把参数拼到 url，post 以表单提交
 */
public class OkHttpRequest {

    public static class Builder {
        private String url;
        private Object tag;
        private Map<String, String> params;
        /**
         * Keyed by name, so a second addHeader with the same key replaces the first value; headers
         * go out in the order first added.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private SecureTransportService secureTransportService;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * 传输加密服务；返回内容带传输令牌时由调用方用它解密
         */
        public Builder addSecureTransport(SecureTransportService secureTransportService) {
            this.secureTransportService = secureTransportService;
            return this;
        }

        public void get(OkResultCallback<String> callback) {
            // If HttpUrl cannot parse the url, params are dropped and the url is used as given.
            String getUrl = OkHttpClientManager.getInstance().getHttpUrlForGet(params, url);
            Request.Builder builder = new Request.Builder().url(getUrl).get();
            OkHttpClientManager.getInstance().execute(build(builder), callback);
        }

        public void post(OkResultCallback<String> callback) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key or value are skipped rather than sent.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            Request.Builder builder = new Request.Builder().url(url).post(formBuilder.build());
            OkHttpClientManager.getInstance().execute(build(builder), callback);
        }

        private Request build(Request.Builder builder) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // The tag is set only when given; OkHttpClientManager.cancelTag matches against it.
            if (tag != null) {
                builder.tag(tag);
            }
            return builder.build();
        }
    }
}
