/*
 * Builds a GET request from the inherited url, params, headers and tag. Each param is appended as
 * an encoded query parameter, and the request is wrapped in a RequestCall.
 */
package com.employee.ygf.nModle.okhttp.builder;

import com.employee.ygf.nModle.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数拼在 url 上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // HttpUrl.get throws on a malformed url, so build fails before any request is made.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag).get();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Headers with null values are skipped, and header replaces any earlier value
                // under the same name.
                if (e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return new RequestCall(builder.build());
    }
}
