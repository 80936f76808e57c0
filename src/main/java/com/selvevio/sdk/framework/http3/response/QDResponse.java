/*
 * Result handed to upload and download callbacks, set once in the constructor: code, message,
 * user-facing toast and typed data.
 */
package com.selvevio.sdk.framework.http3.response;

/**
 * 上传/下载结果。服务端返回体 {code, message, toast, data}，code 为 200 或 0 表示成功
 */
public class QDResponse<T> {
    private int code;
    private String msg;
    private String toast;
    private T data;

    public QDResponse(int code, String msg, String toast, T data) {
        this.code = code;
        this.msg = msg;
        this.toast = toast;
        this.data = data;
    }

    public boolean isSuccess() {
        // Only 200 and 0 count as success.
        return code == 200 || code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 给用户看的提示语，没有时用 msg
     */
    public String getToast() {
        // A null or empty toast falls back to msg, which may itself be null or empty.
        return toast == null || toast.length() == 0 ? msg : toast;
    }

    public T getData() {
        return data;
    }
}
