/*
 * Payload of an incoming call message parsed from MQTT text; MQTTService reads SendTp, cameraType
 * and fromuser to route it and hands the whole object to the call screen.
 */
package com.aliyun.alirct.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MQTTReceiverBean2 implements Serializable {
    public long timestamp;
    public String appid;
    public String channel;
    public String nonce;
    public String fromUserName;
    public String FromUserid;
    public String touser;
    public String toUserName;
    public String fromuser;
    public String token;
    public String msgType;
    public String ClientTp;
    public String SendTp;
    public String cameraType;
    public String[] gslbList;
    public String gslbStr;
    public RTCAuthInfo.RTCAuthInfo_Data.RTCAuthInfo_Data_Turn turn;
    public String userid;

    /**
     * Prefers gslbList; otherwise splits gslbStr on commas, so "a,b" gives [a, b], while a value
     * without a comma, empty or null, is wrapped as a one-element array.
     */
    public String[] getGslbArray() {
        if (gslbList != null) {
            return gslbList;
        } else if (!TextUtils.isEmpty(gslbStr) && gslbStr.contains(",")) {
            return gslbStr.split(",");
        } else {
            return new String[]{gslbStr};
        }
    }

    public static class RTCAuthInfo_Data_Turn implements Serializable {
        public String username;
        public String password;
    }
}
