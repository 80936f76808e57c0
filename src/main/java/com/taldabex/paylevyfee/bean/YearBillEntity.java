/*
 * Groups the month bills of one year: a year string and a list of MonthBillEntity items, kept in
 * whatever order the caller sets.
 */
package com.taldabex.paylevyfee.bean;

import java.util.List;

/**
 * 一年的月账单
 */
public class YearBillEntity {

    private String billYear;
    private List<MonthBillEntity> billMonthList;

    public String getBillYear() {
        return billYear;
    }

    public void setBillYear(String billYear) {
        this.billYear = billYear;
    }

    public List<MonthBillEntity> getBillMonthList() {
        return billMonthList;
    }

    public void setBillMonthList(List<MonthBillEntity> billMonthList) {
        this.billMonthList = billMonthList;
    }
}
