/*
 * Serializable login result: an int code plus a UserInfon. UserInfon carries the user's id,
 * community, profile fields, access token, and a CheckTree of zgs, dq, pq and xm ids and names.
 * getSex and getBirthday turn the stored values into display text.
 */
package com.employee.ygf.nView.bean;

import com.employee.ygf.nModle.projectUtils.StringUtils;

import java.io.Serializable;

public class LoginSucessBean implements Serializable {
    public int code;
    public UserInfon userInfo;

    public static class UserInfon implements Serializable {
        public long id;
        public String codeIdentification;
        public String communityId;
        public String communityName;
        public String birthday;
        public String headAddress;
        public String isMaintenance;
        public String postNames;
        public int sex;
        public String name;
        public String accessToken;
        public CheckTree checkTree;
        /**
         * passWord and telephone start as empty strings rather than null.
         */
        public String passWord = "";
        public String telephone = "";

        /**
         * 0 maps to "男", and every other value, such as 1, 2 or -1, maps to "女".
         */
        public String getSex() {
            return sex == 0 ? "男" : "女";
        }

        /**
         * Falls back to the prompt text "请选择" whenever StringUtils.isEmpty reports birthday as
         * empty.
         */
        public String getBirthday() {
            return StringUtils.isEmpty(birthday) ? "请选择" : birthday;
        }
        public static class CheckTree implements Serializable {
            public String xmId;
            public String dqName;
            public String zgsName;
            public String zgsId;
            public String dqId;
            public String xmName;
            public String pqId;
            public String pqName;

            public CheckTree() {
            }

            /**
             * Arguments alternate id then name for each level in the order zgs, dq, pq, xm, which
             * differs from the field declaration order.
             */
            public CheckTree(String zgsId, String zgsName, String dqId, String dqName, String pqId, String pqName, String xmId, String xmName) {
                this.zgsName = zgsName;
                this.zgsId = zgsId;
                this.dqId = dqId;
                this.dqName = dqName;
                this.pqId = pqId;
                this.pqName = pqName;
                this.xmId = xmId;
                this.xmName = xmName;
            }
        }
    }
}
