/*
 * Serializable cart snapshot. GoodsCartMap holds the GoodsCartList lines with their totalPrice,
 * and the outer bean adds freight, disCount, goodsRealPrice, orderPrice and an all-checked flag.
 * Money is kept as BigDecimal, so sums and comparisons must go through BigDecimal methods, not
 * operators or ==.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GoodsCart3Bean implements Serializable {
    public GoodsCartMap goodsCartMap;
    public BigDecimal freight;
    public BigDecimal disCount;
    public BigDecimal goodsRealPrice;
    public BigDecimal orderPrice;
    public boolean isAllChecked;

    /**
     * Both nested classes are static, so serializing them does not pull in an outer
     * GoodsCart3Bean.
     */
    public static class GoodsCartMap implements Serializable {
        public BigDecimal totalPrice;
        public List<GoodsCartList> goodsCartList;

    }

   public static class GoodsCartList implements Serializable {
        public boolean ischecked;
        public String goodsname;
        public String mainPhoto;
        public String unit;
        public String specStr;
        public int count;
        public BigDecimal price;
        public long gcid;
        public boolean outnumber;
        public int goods_inventory;
        public boolean sellout;
        public int goods_status;
        public long goodsid;
    }


}
