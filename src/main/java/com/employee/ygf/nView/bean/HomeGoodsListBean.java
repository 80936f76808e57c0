/*
 * Serializable titled list of goods with a goodsNum count. Each GoodsList item has an int id, a
 * double price, and tags and specials detail arriving as plain Strings.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class HomeGoodsListBean implements Serializable {
    public String title;
    public int goodsNum;
    public List<GoodsList> goodsList;

    public class GoodsList implements Serializable {
        public int id;
        public String goodsname;

        public String goodsMainPic;
        public double currentPrice;
        public String virtualsalenum;
        public String goodsTags;
        public String goodsSpecialsDetail;
        public String unit;
        public int gcnum;
    }
}
