/*
 * Models one month of bills: its year and month as strings, a selection flag, and a MonthBillDto.
 * That MonthBillDto holds the month's total and the bill of each fee item as ProjectBillEntity
 * objects.
 */
package com.taldabex.paylevyfee.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 一个月的账单; selected is the month's check box
 */
public class MonthBillEntity {

    private String billYear;
    private String billMonth;
    /**
     * A boolean field defaults to false, so a newly built month starts unselected until
     * setSelected(true) is called.
     */
    private boolean selected;
    private MonthBillDto monthBillDto;

    public String getBillYear() {
        return billYear;
    }

    public void setBillYear(String billYear) {
        this.billYear = billYear;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MonthBillDto getMonthBillDto() {
        return monthBillDto;
    }

    public void setMonthBillDto(MonthBillDto monthBillDto) {
        this.monthBillDto = monthBillDto;
    }

    public static class MonthBillDto {

        /**
         * Stored as given; nothing here checks that it matches the sum of the bills in
         * receBillList.
         */
        private BigDecimal monthTotalAmount;
        private List<ProjectBillEntity> receBillList;

        public BigDecimal getMonthTotalAmount() {
            return monthTotalAmount;
        }

        public void setMonthTotalAmount(BigDecimal monthTotalAmount) {
            this.monthTotalAmount = monthTotalAmount;
        }

        public List<ProjectBillEntity> getReceBillList() {
            return receBillList;
        }

        public void setReceBillList(List<ProjectBillEntity> receBillList) {
            this.receBillList = receBillList;
        }
    }
}
