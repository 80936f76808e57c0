/*
 * Serializable payment-order model: order identifiers, body, message, a paid flag, channel and
 * integer amount, plus a nested Credential whose alipay part holds one order string and whose wx
 * part holds a set of signed request fields.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class WXBean implements Serializable {

    /**
     * Ids and numbers exist in two spellings (order_id/orderId, order_no/orderNo), so readers must
     * check which one is filled.
     */
    public long order_id;
    public long orderId;
    public String order_no;
    public String orderNo;
    public String body;
    public String msg;
    public boolean paid;
    public String channel;
    public int amount;
    public Credential credential;

    public static class Credential implements Serializable {

        public Alipay alipay;

        public WX wx;
    }

    public static class WX implements Serializable {

        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }

    public static class Alipay implements Serializable {

        public String orderInfo;
    }
}
