/*
 * Serializable order reference holding a trade number, two id strings and a coin-only payment
 * flag.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    public String trade_no;
    public String orderFormIds;
    public String orderIds;
    public boolean onlyCoinPay;
}
