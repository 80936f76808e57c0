/*
 * Serializable order summary. It holds a list of GoodsList lines, one Addressinfo, coupon ids, an
 * item count, and BigDecimal amounts for freight, surplus, discount, balance and totals.
 * goodsTotalPriceShow holds a preformatted price string.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GouWuCheBean implements Serializable {
    public List<GoodsList> goodsList;
    public BigDecimal freight;
    public long couponInfoId;
    public int goodsnum;
    public BigDecimal surplus;
    public BigDecimal orderPrice;
    public BigDecimal disCount;
    public Addressinfo addressinfo;
    public String goodsTotalPriceShow;
    public long couponId;
    public BigDecimal totalPrice;
    public BigDecimal balance;
    public BigDecimal goodsRealPrice;

    /**
     * Addressinfo and GoodsList are inner, non-static classes, so serializing either one also
     * writes its enclosing GouWuCheBean.
     */
    public class Addressinfo implements Serializable {
        public int default_val;
        public String area_info;
        public String mobile;
        public String trueName;
        public long id;
        public int address_type;
        public long area_id;
    }

    public class GoodsList implements Serializable {
        public String mainPhoto;
        public int count;
        public BigDecimal price;
        public String goodsname;
        public long goodsid;
        public long gcid;
        public String unit;
        /**
         * unitCount is a String, while count is an int.
         */
        public String unitCount;
    }
}
