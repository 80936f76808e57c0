package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * This class is Serializable, so Goods and GoodsList, which it holds, implement Serializable too.
 */
public class CarddetailInfoBean implements Serializable{
    /*
    goodsList": [
						{
								"id": "ff80808168990a720168990c74180000",
								"goodsname": "组合柜",
								"goodsTags": "简单",
								"goodsSpecialsDetail": "组合床+组合柜",
								"currentPrice": "17.00",
								"goodsMainPic": "group1/M00/00/0D/rBABZViCd5WAWC6BAAA95Y60LGs570.jpg",
								"virtualsalenum": "1",
								"gcnum": "2",
								"unit" : "套"
						}
				]
*/
    /*
     "targetId": "4028acf15600edd801561ee40fcd0721",
     "targetType": 3,
     "hasNavigator"： 1             //是否有导航栏
     "needLogin"： 1             //是否需要登录
     "display"： true            //是否展示
     "navigatorTitle": "窗帘",     // 导航栏名称 navigatorTitle
     */
    public Goods goods;
    public List<GoodsList> goodsList;
    public String targetId;
    public int targetType;
	/**
	 * hasNavigator and needLogin are int flags (1 in the sample), while display is a real boolean.
	 */
	public int hasNavigator;

	public int goodsLength;

	public int needLogin;

	public boolean display;

	public int moduleType;
	public int hasclass;

	public String pictureUrl;

	public String hrefUrl;

	public String navigatorTitle;

	public long classfyId;
	public String cardName;


	/**
	 * Goods and GoodsList declare the same fields. The single goods object maps here and each
	 * goodsList entry maps to GoodsList, so change both together to keep them alike.
	 */
	public class Goods implements Serializable {
		/*
		"goods": {
			"id": "ff80808168990a720168990c74180000",
					"goodsname": "组合柜",
					"goodsTags": "简单",
					"goodsSpecialsDetail": "组合床+组合柜",
					"currentPrice": "17.00",
					"goodsMainPic": "group1/M00/00/0D/rBABZViCd5WAWC6BAAA95Y60LGs570.jpg",
					"virtualsalenum": "1",
					"gcnum": "2",
					"unit" : "套"
		},
		*/
		public String id;    //goods id
		public String goodsname; //goods name
		public String goodsTags; //goods goodsTags
		public String goodsSpecialsDetail;  //goods goodsSpecialsDetail
		/**
		 * BigDecimal keeps a price such as "17.00" exact, including both decimal places.
		 */
		public BigDecimal currentPrice;  //goods currentPrice
		public String goodsMainPic;  //goods goodsMainPic
		public String virtualsalenum;  //goods virtualsalenum
		public int gcnum; //goods gcnum
		public String unit;


	}

	public class GoodsList implements Serializable {
		public String id;    //goods id
		public String goodsname; //goods name
		public String goodsTags; //goods goodsTags
		public String goodsSpecialsDetail;  //goods goodsSpecialsDetail
		public BigDecimal currentPrice;  //goods currentPrice
		public String goodsMainPic;  //goods goodsMainPic
		public String virtualsalenum;  //goods virtualsalenum
		public int gcnum; //goods gcnum
		public String unit;

	}

}
