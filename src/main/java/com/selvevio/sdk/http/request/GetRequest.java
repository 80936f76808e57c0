/*
 * Builds a GET by appending each non-null parameter to the full URL as a query pair, in insertion
 * order; pairs already in the URL are kept.
 */
package com.selvevio.sdk.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数拼在地址上
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder createRequest(String fullUrl) {
        // HttpUrl.get throws IllegalArgumentException for a URL without an http or https scheme,
        // such as a relative path when no base URL is set.
        HttpUrl.Builder urlBuilder = HttpUrl.get(fullUrl).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
