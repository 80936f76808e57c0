/*
 * Holds a login reply: a code and a nested user record with a CheckTree of ids and names. Every
 * level is Serializable so the whole object graph can travel through Java serialization.
 */
package com.taldabex.entrycomponent.bean;

import java.io.Serializable;

public class LoginSucessBean implements Serializable {

    public UserInfon userInfo;

    /**
     * Java serialization needs every non-transient field's type to be serializable. If this class
     * or CheckTree were not, serialization would throw NotSerializableException.
     */
    public static class UserInfon implements Serializable {

        public String postNames;//角色名字
        public String headAddress;        //图片地址
        public String name;
        public String passWord;
        public String accessToken;
        public String telephone;
        public String codeIdentification;
        public String isMaintenance;
        public String communityId;
        /**
         * Unlike the other user fields, id is a primitive long, so it reads as 0 when the field is
         * absent rather than null.
         */
        public long id;
        public String communityName;

        public CheckTree checkTree;

        public static class CheckTree implements Serializable {
            public String zgsId;
            public String zgsName;
            public String dqId;
            public String dqName;
            public String pqId;
            public String pqName;
            public String xmId;
            public String xmName;

            public CheckTree() {
            }

            /**
             * Takes its arguments as id/name pairs in field order; swapping two String arguments
             * still compiles and silently misplaces values.
             */
            public CheckTree(String zgsId, String zgsName, String dqId, String dqName, String pqId, String pqName, String xmId, String xmName) {
                this.zgsId = zgsId;
                this.zgsName = zgsName;
                this.dqId = dqId;
                this.dqName = dqName;
                this.pqId = pqId;
                this.pqName = pqName;
                this.xmId = xmId;
                this.xmName = xmName;
            }
        }
    }

    public int code;


}
