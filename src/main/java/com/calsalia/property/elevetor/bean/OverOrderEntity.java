/*
 * Public-field request holder with an order id, an agree flag, a memo, a phone number and two
 * further int flags.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class OverOrderEntity implements Serializable {
    public int ifAgree;
    public String orderReviewMemo;
    public int isApp;
    public String phoneNumber;
    public int isValidFailure;
    public int orderId;
}
