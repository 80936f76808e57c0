/*
 * Wraps one GoodsCart3Bean.GoodsCartList line with order-level BigDecimal amounts, a checked flag,
 * a divider flag and a type string. The three constants are the string values used for type.
 */
package com.employee.ygf.nView.bean;

import java.math.BigDecimal;

public class GoodsCartList3 {
    public GoodsCart3Bean.GoodsCartList goodsCartList;
    public static final String DIBUDETAIL = "dibudetail";
    public static final String GOUWUCHE = "gouwuche";
    public static final String WUHUO = "wuhuo";
    public BigDecimal freight;
    public BigDecimal disCount;
    public BigDecimal goodsRealPrice;
    public BigDecimal orderPrice;
    public BigDecimal totalPrice;
    public boolean isChecked;
    public String type;//用于区分从哪个界面点击下单
    public boolean isFenge;
}
