/*
 * Serializable page of goods entries plus an isLast flag; each nested GoodsList item holds an id,
 * main picture, name, int price, unit, tags and virtualsalenum.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class ViewPagerGoodsListBean implements Serializable {


    public boolean isLast;
    public List<GoodsList> goodsList;

    public static class GoodsList implements Serializable {
        public int id;
        public String goodsMainPic;
        public String goodsname;
        public int currentPrice;
        public String unit;
        public String goodsTags;
        public int virtualsalenum;

    }
}
