/*
 * Holds the reply of the patrol login call. The payload sits under data, and its nested DataBean
 * carries the logged-in patroller's login id, name, organ id, phone number and user id as plain
 * strings, filled and read through setters and getters.
 */
package com.calsalia.sc.bean;

/**
 * 巡更登录 (agent/app/loginPatrol)
 */
public class ScUserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload whose five string fields match those of ScUserInfo, so values can be copied
     * across one field at a time.
     */
    public static class DataBean {

        private String loginId;
        private String name;
        private String organId;
        private String telphone;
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
}
