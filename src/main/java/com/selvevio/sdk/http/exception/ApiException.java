/*
 * Carries a numeric code alongside the message, so callbacks can tell failure kinds apart.
 */
package com.selvevio.sdk.http.exception;

/**
 * 网关请求失败：返回码不是 200/0，或网络、解析出错
 */
public class ApiException extends Exception {
    /**
     * 网络或解析错误（非服务端返回码）
     */
    public static final int ERROR_NETWORK = 1002;
    /**
     * Used when the reply body or cached text cannot be parsed into the requested type.
     */
    public static final int ERROR_PARSE = 1001;
    /**
     * 用户鉴权失败，需重新登录
     */
    public static final int CODE_LOGIN_INVALID = 401;

    /**
     * Holds the gateway's own code, the HTTP status of a non-2xx reply, or ERROR_NETWORK or
     * ERROR_PARSE.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 返回码是否表示登录失效
     */
    public static boolean isLoginInvalid(int code) {
        // Only 401 counts; pass it the getCode() of a caught exception.
        return code == CODE_LOGIN_INVALID;
    }
}
