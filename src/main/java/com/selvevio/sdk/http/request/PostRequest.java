/*
 * Builds a form-encoded POST to the full URL from the non-null parameters, in insertion order; an
 * empty map still sends an empty form body.
 */
package com.selvevio.sdk.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 POST 请求
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder createRequest(String fullUrl) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(fullUrl).post(body.build());
    }
}
