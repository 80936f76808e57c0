/*
 * Serializable wallet-choice result holding an info text, order and total prices, discount and
 * balance as BigDecimal, an int status, an order name and a finished flag.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class XuanZeQianBaoBean implements Serializable {

    /**
     * info : 余额：0
     * orderPrice : 40.00
     * sumPrice : 40.00
     * status : 0
     * orderName : 500
     * disCount : 0
     * balance : 0
     * finished : false
     */

    public String info;
    /**
     * BigDecimal keeps amounts such as 40.00 exact, without binary floating-point rounding.
     */
    public BigDecimal orderPrice;
    public BigDecimal sumPrice;
    public int status;
    public String orderName;
    public BigDecimal disCount;
    public BigDecimal balance;
    public boolean finished;
}
