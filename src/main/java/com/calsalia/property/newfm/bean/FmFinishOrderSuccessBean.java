/*
 * Serializable pair of an integer code and a toast string, stored and returned unchanged through
 * plain getters and setters.
 */
package com.calsalia.property.newfm.bean;

import java.io.Serializable;

public class FmFinishOrderSuccessBean implements Serializable {
    private int code;
    private String toast;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
