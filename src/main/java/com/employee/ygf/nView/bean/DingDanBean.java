/*
 * Serializable page of orders: paging counts plus entries. Each entry holds its goods, and each
 * good holds picture URLs through PicMap. Amounts appear both as the BigDecimal payPrice and as
 * preformatted display strings, and diffTime sits beside its text form diffTimeStr.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DingDanBean implements Serializable {
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public List<MList> list;

    public static class MList implements Serializable {
        public long orderId;
        public String orderNo;
        public boolean isPayOverdue;
        public long diffTime;
        public String diffTimeStr;
        public int orderStatus;
        public List<Goods> goods;
        //新旧商品展示列表字段
        public String goodsTotalPriceShow;
        public String totalPriceShow;
        /**
         * BigDecimal keeps the exact decimal amount for arithmetic, while payPriceShow carries the
         * display text.
         */
        public BigDecimal payPrice;
        public String payPriceShow;
        public String viewCustomerUrl;
        public String viewExpressUrl;
    }

    public static class Goods implements Serializable {
        public PicMap picMap;
        public long goodsId;

    }

    public static class PicMap implements Serializable {
        public long accessoryId;
        public String smallPicUrl;
        public String middlePicUrl;
    }

}
