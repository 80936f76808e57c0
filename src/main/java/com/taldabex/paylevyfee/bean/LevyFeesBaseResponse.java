/*
 * Response bean for sending a payment reminder SMS: a flag for whether it was sent, and a message
 * for the user.
 */
package com.taldabex.paylevyfee.bean;

/**
 * 发送催缴短信的结果 (oasBill/oasBillSendSMS)
 */
public class LevyFeesBaseResponse {

    /**
     * Defaults to false when the response never sets it.
     */
    private boolean sendUrgedPaySMSFlag;
    private String toast;

    public boolean isSendUrgedPaySMSFlag() {
        return sendUrgedPaySMSFlag;
    }

    public void setSendUrgedPaySMSFlag(boolean sendUrgedPaySMSFlag) {
        this.sendUrgedPaySMSFlag = sendUrgedPaySMSFlag;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
