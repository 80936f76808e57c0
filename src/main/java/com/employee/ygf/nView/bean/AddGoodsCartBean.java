/*
 * Serializable holder for an add-to-cart result: counts, spec id, status, stock and a message. The
 * inner PriceMap holds money amounts as BigDecimal but is not a field of the outer class.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddGoodsCartBean implements Serializable {

    public int gcnum;
    public long sepcId;
    public int status;
    public int inventory;
    public String info;
    public int goodsnum;

    public class PriceMap implements Serializable{
        public BigDecimal totalPrice;
        public BigDecimal freight;
        public int disCount;
    }

}
