/*
 * Mutable holder for a request's tag, which BaseRequest puts on the OkHttp Request so cancelTag
 * can match it.
 */
package com.selvevio.sdk.framework.http3.request;

/**
 * 请求设置：用于取消的 tag
 */
public class RequestSettings {
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
