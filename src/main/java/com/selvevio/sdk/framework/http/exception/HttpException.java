/*
 * Checked exception that wraps a request failure's cause and carries an error code and a
 * user-facing message, set after construction; errorCode stays 0 and errorMsg null until set.
 */
package com.selvevio.sdk.framework.http.exception;

/**
 * Http请求异常：错误码与错误信息
 */
public class HttpException extends Exception {
    private int errorCode;
    private String errorMsg;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "HttpException{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
