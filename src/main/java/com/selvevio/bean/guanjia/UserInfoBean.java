/*
 * A serializable record of the signed-in user. It holds identity fields, contact data, several
 * session and service tokens, and the list of projects the user belongs to. It has no logic; each
 * field has a plain getter and setter.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;
import java.util.List;

/**
 * 管家登录用户信息（序列化后存入sp）
 */
public class UserInfoBean implements Serializable {
    private String id;
    private String memberId;
    private String name;
    private String mobile;
    private String avatar;
    /**
     * This field, saas_sessionId_online, qdAccessId and rongCloudToken are credentials kept as
     * plain strings. They are written out along with the rest of the object whenever it is
     * serialized.
     */
    private String userToken;
    private String saas_sessionId_online;
    private String qdAccessId;
    private String rongCloudToken;
    /**
     * The runtime list and its elements must be serializable for the bean to serialize;
     * ProjectBean is. The list is null until set.
     */
    private List<ProjectBean> projects;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getSaas_sessionId_online() {
        return saas_sessionId_online;
    }

    public void setSaas_sessionId_online(String saas_sessionId_online) {
        this.saas_sessionId_online = saas_sessionId_online;
    }

    public String getQdAccessId() {
        return qdAccessId;
    }

    public void setQdAccessId(String qdAccessId) {
        this.qdAccessId = qdAccessId;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public List<ProjectBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectBean> projects) {
        this.projects = projects;
    }
}
