/*
 * Models the bill for one fee item: an id, the fee name, a begin and end date held as longs,
 * quantity and unit price, and the receivable and outstanding amounts.
 */
package com.taldabex.paylevyfee.bean;

import java.math.BigDecimal;

/**
 * 一个收费项目的账单
 */
public class ProjectBillEntity {

    private String billId;
    private String feeName;
    /**
     * Both dates are plain long fields that default to 0 when never set.
     */
    private long beginDate;
    private long endDate;
    /**
     * Quantity, price and amounts are BigDecimal so decimal values stay exact, and they stay null
     * until set; nothing here derives receAmount from num times price.
     */
    private BigDecimal num;
    private BigDecimal price;
    private BigDecimal receAmount; // 应收
    private BigDecimal debtAmount; // 欠费

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getReceAmount() {
        return receAmount;
    }

    public void setReceAmount(BigDecimal receAmount) {
        this.receAmount = receAmount;
    }

    public BigDecimal getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(BigDecimal debtAmount) {
        this.debtAmount = debtAmount;
    }
}
