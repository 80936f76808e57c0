/*
 * Serializable page of goods with an isLast flag. Each inner GoodsList item has a name, picture,
 * int id, BigDecimal currentPrice, specials and tags as Strings, gcnum, sales text and unit.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class IdGoodListBean implements Serializable {
    public boolean isLast;
    public List<GoodsList> goodsList;

    public class GoodsList implements Serializable {
        public String goodsname;
        public String goodsMainPic;
        public int id;
        public BigDecimal currentPrice;
        public String goodsSpecialsDetail;
        public int gcnum;
        public String virtualsalenum;
        public String unit;

        public String goodsTags;
    }
}
