/*
 * Serializable user summary with nickname, avatar URL, several int counters, and a BigDecimal
 * balance that keeps exact decimal amounts.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserInfoBean implements Serializable {

    public String nickName;
    public String headUrl;
    public int obligations;
    public int unfilled;
    public int afterSale;
    public int couponCount;
    public BigDecimal balance;
    public int dispatching;
}
