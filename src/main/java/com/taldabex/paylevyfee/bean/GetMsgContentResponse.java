/*
 * Response bean carrying the text of the payment reminder SMS as a single string.
 */
package com.taldabex.paylevyfee.bean;

/**
 * 催缴短信内容 (oasBill/getOasBillSMSSendMessage)
 */
public class GetMsgContentResponse {

    private String sendSMSMessage;

    public String getSendSMSMessage() {
        return sendSMSMessage;
    }

    public void setSendSMSMessage(String sendSMSMessage) {
        this.sendSMSMessage = sendSMSMessage;
    }
}
