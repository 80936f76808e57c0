/*
 * Holds the full detail of one order as plain public fields with no logic of their own: delivery
 * address, coupon, customer contacts, goods with their specs and pictures, store, and shipping
 * tracking entries. Most amounts come in pairs: a BigDecimal value and a matching pre-formatted
 * "Show" string. Each nested type implements Serializable so the whole graph can be serialized
 * together.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DingDanXiangQingBean implements Serializable {

    public Address address;
    public String addtime;
    /**
     * The coin price and its Show string are separate fields, so updating one does not update the
     * other. The same holds for each BigDecimal and Show pair below.
     */
    public BigDecimal coinPrice;
    public String coinPriceShow;
    public CouponInfo couponInfo;
    public List<CustomerInfo> customerInfo;
    public String customerPhone;
    public boolean deleteStatus;
    /**
     * The time gap is kept both as a raw number and as a ready-made text form. Like the price
     * pairs, the two fields are not kept in step.
     */
    public long diffTime;
    public String diffTimeStr;
    public BigDecimal discountPrice;
    public String discountPriceShow;
    public boolean hasAddress;
    public boolean isPayOverdue;
    public boolean isShowShip;
    public long orderId;
    public String orderNo;
    public int orderStatus;
    public String paymentMethod;
    public String paytime;
    public String refund_fail_time;
    public String refund_success_time;
    public String refund_time;
    public String trade_no;
    public String viewCustomerUrl;
    public String viewExpressUrl;
    public BigDecimal payPrice;
    public String payPriceShow;
    public List<Goods> goods;
    public Store store;
    public String totalPriceShow;
    public BigDecimal goodsTotalPrice;
    public String goodsTotalPriceShow;
    public BigDecimal shipPrice;
    public String shipPriceShow;
    public String shipCode;
    public String shipComName;
    public List<ShipInfo> shipInfo;
    public String transport;
    public BigDecimal userAvailableBalance;

    /**
     * Delivery address, carrying the recipient name, mobile number and area info.
     */
    public static class Address implements Serializable {
        public int address_type;
        public long area_id;
        public String area_info;
        public int default_val;
        public long id;
        public String mobile;
        public String prefix;
        public String trueName;
    }

    /**
     * Coupon applied to the order, with its amount and identifiers.
     */
    public static class CouponInfo implements Serializable {
        public BigDecimal coupon_amount;
        public boolean coupon_goods_rate;
        public long couponinfo_id;
        public String couponinfo_sn;
    }

    /**
     * One entry in a shipment's tracking list. The time is kept whole and also split into day and
     * hour strings.
     */
    public static class Data implements Serializable {
        public String context;
        public String time;
        public String timeDay;
        public String timeHour;
    }

    /**
     * Unlike its siblings, this is an inner (non-static) class. Each instance holds a hidden
     * reference to an enclosing DingDanXiangQingBean, so it can only be created through one.
     * Serializing it also serializes that enclosing bean.
     */
    public class CustomerInfo implements Serializable {
        public String phone;
        public String username;
        public String weixin;
        public String weixinqr;
    }

    /**
     * One purchased item. It holds its picture URLs, quantity, unit price and two spec lists.
     */
    public static class Goods implements Serializable {
        public List<InventorySpecs> inventorySpecs;
        public PicMap picMap;
        public long goodsCartId;
        public long goodsId;
        public String goodsName;
        public int goodsNum;
        public BigDecimal goodsPrice;
        public String goodsPriceShow;
        public List<GoodsSpecList> goodsSpecList;
    }

    /**
     * Has the same four fields as InventorySpecs, but the two are distinct types and are not
     * interchangeable.
     */
    public static class GoodsSpecList implements Serializable {
        public int count;
        public String goods_warn_inventory;
        public long id;
        public String unit;
    }

    public static class InventorySpecs implements Serializable {
        public int count;
        public String goods_warn_inventory;
        public long id;
        public String unit;
    }

    public static class PicMap implements Serializable {
        public long accessoryId;
        public String middlePicUrl;
        public String picUrl;
        public String smallPicUrl;
    }

    /**
     * Tracking for one shipment. The data list holds its time-stamped entries.
     */
    public static class ShipInfo implements Serializable {
        public int cache;
        public List<Data> data;
        public String expSpellName;
        public String ord;
    }

    public static class Store implements Serializable {
        public long storeId;
        public String storeName;
    }
}
