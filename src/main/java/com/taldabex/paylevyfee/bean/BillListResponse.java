/*
 * Response bean for one household's bills, grouped by year, plus whether a payment reminder SMS
 * was already sent.
 */
package com.taldabex.paylevyfee.bean;

import java.util.List;

/**
 * 一户的账单, by year (oasBill/queryBillListByPersonIdAndRoomId)
 */
public class BillListResponse {

    /**
     * Stays null unless set, so callers should check it before iterating.
     */
    private List<YearBillEntity> receBillOasYearVoList;
    private boolean sendUrgedPaySMSFlag; // 已发过催缴短信

    public List<YearBillEntity> getReceBillOasYearVoList() {
        return receBillOasYearVoList;
    }

    public void setReceBillOasYearVoList(List<YearBillEntity> receBillOasYearVoList) {
        this.receBillOasYearVoList = receBillOasYearVoList;
    }

    public boolean isSendUrgedPaySMSFlag() {
        return sendUrgedPaySMSFlag;
    }

    public void setSendUrgedPaySMSFlag(boolean sendUrgedPaySMSFlag) {
        this.sendUrgedPaySMSFlag = sendUrgedPaySMSFlag;
    }
}
