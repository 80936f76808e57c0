/*
 * Failure details handed to the upload and download onError: a numeric code, a message and the
 * underlying Throwable.
 */
package com.selvevio.sdk.framework.http3.response;

/**
 * 上传/下载失败：错误码（网络错误为 -1）与原因
 */
public class QDResponseError {
    private final int code;
    private final String message;
    private final Throwable exception;

    public QDResponseError(int code, String message, Throwable exception) {
        this.code = code;
        // The message may be null, because the request classes pass in the exception's own
        // message.
        this.message = message;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}
