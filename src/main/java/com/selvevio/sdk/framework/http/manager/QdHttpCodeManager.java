/*
 * Maps an exception from a request to an HttpException with a numeric code and a user-facing
 * Chinese message, through one lazily created instance.
 */
package com.selvevio.sdk.framework.http.manager;

import com.selvevio.sdk.framework.http.exception.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把请求异常转换为带错误码和提示语的 {@link HttpException}
 */
public class QdHttpCodeManager {
    public static final int CODE_TIMEOUT = 1001;
    public static final int CODE_CONNECT = 1002;
    public static final int CODE_UNKNOWN_HOST = 1003;
    public static final int CODE_UNKNOWN = 1000;

    private static QdHttpCodeManager instance;

    private QdHttpCodeManager() {
    }

    public static synchronized QdHttpCodeManager getInstance() {
        if (instance == null) {
            instance = new QdHttpCodeManager();
        }
        return instance;
    }

    public HttpException getHttpErrorExcepton(Exception e) {
        // An HttpException is returned as is, keeping any code and message already set on it.
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        HttpException httpException = new HttpException(e);
        if (e instanceof SocketTimeoutException) {
            httpException.setErrorCode(CODE_TIMEOUT);
            httpException.setErrorMsg("网络连接超时,请稍后重试");
        } else if (e instanceof ConnectException) {
            httpException.setErrorCode(CODE_CONNECT);
            httpException.setErrorMsg("网络连接失败,请检查网络");
        } else if (e instanceof UnknownHostException) {
            httpException.setErrorCode(CODE_UNKNOWN_HOST);
            httpException.setErrorMsg("网络不可用,请检查网络");
        } else {
            // Any other type, such as the plain IOException built for a non-2xx status, gets code
            // 1000 and the generic message; a ConnectException, by contrast, gets 1002.
            httpException.setErrorCode(CODE_UNKNOWN);
            httpException.setErrorMsg("网络请求失败");
        }
        return httpException;
    }
}
