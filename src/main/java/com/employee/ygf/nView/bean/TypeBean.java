/*
 * Describes one entry of a type-driven list: the type field holds one of the string constants
 * below, and the remaining fields carry the text, image, card, tab, banner, image or goods data
 * such an entry may use, together with the isFirst and isChecked flags.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class TypeBean {

    /**
     * Each constant has a distinct string value, so the type field can tell every kind apart.
     */
    public static final String TYPE_ONE = "text";
    public static final String TYPE_TWO = "button";
    public static final String TYPE_GEZI = "gezi";
    public static final String TYPE_GEZI1 = "gezi1";
    public static final String TYPE_GEZI2 = "gezi2";
    public static final String TYPE_GEZI3 = "gezi3";
    public static final String VIEWPAER = "viewpager";
    public static final String HEANGSINGLE = "hengsingle";
    public static final String DIBUDETAIL = "dibudetail";
    public static final String GOUWUCHE = "gouwuche";
    public static final String TYPE_TWO_Single = "towsingle";
    public static final String TYPE_Single = "single";


    public static final String GOODSLIST = "goodslist";//商品列表
    public static final String WUHUO = "wuhuo";

    /**
     * Expected to hold one of the constants above; nothing here checks that it does.
     */
    public String type;
    public String content;//文字内容
    public String imageUrl;//入口按钮的
    public HomeCardBean homeCard;
    public List<String> contents;//tab 列表
    public List<BannerBean> banners;//banner 列表
    public List<String> images;//tab banner组合的图片列表

    public HomeGoodsListBean.GoodsList goodsList;
    public boolean isFirst;
    public boolean isChecked;
}
