/*
 * Connection settings and message markers for the MQTT intercom link, and the derivation of its
 * connection password. The msgType markers are pieces of raw JSON text, quotes included, so they
 * match against the unparsed message string rather than a parsed field.
 */
package com.aliyun.alirct.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 云对讲 MQTT 的连接参数与消息标记
 */
public class Constants {
    /**
     * MQTT 服务地址，可由系统属性 ygf.mqtt 指定
     */
    public static final String MQTT_URL = System.getProperty("ygf.mqtt", "tcp://127.0.0.1:1883");
    /**
     * 呼叫信令下发的主题
     */
    public static final String PUSH_ACCOUNT_INFO_TOPIC = "aiou/push_account_info";
    public static final String GROUPID = "GID_aiou";
    public static final String MQTT_INSTANCE_ID = "aiou-mqtt";
    public static final String MQTT_ACCESS_KEY = "aiou-access-key";
    public static final String MQTT_SECRET_KEY = "aiou-secret-key";
    /**
     * 消息类型：4 呼叫邀请，5 对方忙，6 通话结束
     */
    public static final String MQTT_MSG_TYPE4 = "\"msgType\":\"4\"";
    public static final String MQTT_MSG_TYPE5 = "\"msgType\":\"5\"";
    public static final String MQTT_MSG_TYPE6 = "\"msgType\":\"6\"";

    /**
     * 连接密码：以 secretKey 对 clientId 做 HmacSHA1，再 Base64
     */
    public static String macSignature(String clientId, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
        // The key and clientId are both encoded as UTF-8. NO_WRAP keeps the Base64 result on one
        // line with no trailing newline. The checked exceptions come from the algorithm lookup and
        // the key setup.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
        byte[] data = mac.doFinal(clientId.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
