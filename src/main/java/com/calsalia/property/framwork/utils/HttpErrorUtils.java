/*
 * Turns a failed request's exception into a short user-facing message, chosen by matching class
 * names in the text of the exception's cause.
 */
package com.calsalia.property.framwork.utils;

/**
 * @类描述：网络请求失败时，根据异常类型或者状态码，来展示错误信息
 */
public class HttpErrorUtils {
    private static HttpErrorUtils instance;


    /**
     * 获取实例
     *
     * @return
     */
    public static HttpErrorUtils getInstance() {
        if (instance == null) {
            instance = new HttpErrorUtils();
        }
        return instance;
    }

    /**
     * 根据异常类型，或者错误状态码，返回对应的错误提示
     *
     * @param exception
     * @return
     */
    public String getExceptionMsg(Exception exception) {
        Throwable cause = exception.getCause();
        String msg = "请求失败,请重试";
        // With no cause, the generic retry message is returned.
        if (cause == null) {
            return msg;
        }
        String causeString = exception.getCause().toString();
        // Checks run in order and the first match wins; for example, a cause whose text contains
        // "SocketTimeoutException" gets the timeout message. A cause that matches nothing keeps
        // the generic message.
        if (causeString.contains("ConnectTimeoutException") || cause.toString().contains("SocketTimeoutException")) {
            msg = "连接超时";
        } else if (causeString.contains("HttpHostConnectException")) {
            msg = "服务器连接被拒绝";
        } else if (causeString.contains("UnknownHostException")) {
            msg = "网络连接异常";
        }
        return msg;
    }

    /**
     * The code argument does not affect the result.
     */
    public String getCodeMsg(int code) {
        String msg = "请求失败,请重试";
        return msg;
    }

}
