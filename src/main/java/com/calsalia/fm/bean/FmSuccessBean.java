/*
 * Holds one message string and nothing else; it is null until set.
 */
package com.calsalia.fm.bean;

public class FmSuccessBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
