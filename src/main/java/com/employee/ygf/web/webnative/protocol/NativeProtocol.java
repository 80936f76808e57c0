/*
 * Base for every nativeapi handler. It fixes scheme() to NATIVEAPI, so subclasses supply only
 * host() and handleUrl.
 */
package com.employee.ygf.web.webnative.protocol;

/**
 * @Description: 协议
 */
public abstract class NativeProtocol implements IWebProtocol {

    public static String NATIVEAPI = "nativeapi";

    @Override
    public String scheme() {
        return NATIVEAPI;
    }

}
