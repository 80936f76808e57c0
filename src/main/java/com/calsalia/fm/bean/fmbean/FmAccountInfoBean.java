/*
 * Holds a user ID and a first-entry marker as plain strings, each set and read through its own
 * accessor pair, with no checks on either value.
 */
package com.calsalia.fm.bean.fmbean;

public class FmAccountInfoBean {
    private String userId;
    private String isFirstIn;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsFirstIn() {
        return isFirstIn;
    }

    public void setIsFirstIn(String isFirstIn) {
        this.isFirstIn = isFirstIn;
    }
}
