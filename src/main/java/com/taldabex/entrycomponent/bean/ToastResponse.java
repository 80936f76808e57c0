/*
 * Plain response holder with a numeric code, a message and toast text; it has no logic beyond its
 * getters and setters.
 */
package com.taldabex.entrycomponent.bean;

/**
 * 网关通用应答：code、message、toast
 */
public class ToastResponse {

    private int code;

    private String message;

    private String toast;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
