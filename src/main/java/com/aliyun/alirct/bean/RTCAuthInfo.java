/*
 * Result wrapper with a numeric code and a data block of call session fields: app id, channel,
 * token, timestamp, nonce, key, server list and the two users. Its nested turn type, holding a
 * user name and password, is reused by MQTTReceiverBean2.
 */
package com.aliyun.alirct.bean;

import java.io.Serializable;

public class RTCAuthInfo implements Serializable {

    public int code;
    public RTCAuthInfo_Data data;

    public static class RTCAuthInfo_Data implements Serializable {

        public String appid;
        public String channel;
        public String token;
        public long timestamp;
        public String nonce;
        public RTCAuthInfo_Data_Turn turn;
        public String key;
        public String userid;
        public String[] gslb;
        public String ClientTp;
        public String fromuser;
        public String fromUserName;
        public String touser;
        public String toUserName;

        public static class RTCAuthInfo_Data_Turn implements Serializable {

            public String username;
            public String password;
        }
    }
}
