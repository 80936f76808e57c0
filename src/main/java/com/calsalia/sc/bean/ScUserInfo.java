/*
 * Stores the patrol user's login id, name, organ id, phone number and user id as strings, with the
 * same field set as ScUserBean.DataBean. Implementing Serializable lets the object be written out
 * as a whole and restored.
 */
package com.calsalia.sc.bean;

import java.io.Serializable;

/**
 * 巡更用户, kept in the prefs
 */
public class ScUserInfo implements Serializable {

    private String loginId;
    private String name;
    private String organId;
    private String telphone;
    /**
     * userId and loginId are separate fields, and nothing here ties one to the other.
     */
    private String userId;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
