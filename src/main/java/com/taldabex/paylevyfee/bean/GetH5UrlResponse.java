/*
 * Response bean carrying one string, the address of a bill's H5 page.
 */
package com.taldabex.paylevyfee.bean;

/**
 * 账单H5链接 (oasBill/getBillH5Url)
 */
public class GetH5UrlResponse {

    private String billH5Url;

    public String getBillH5Url() {
        return billH5Url;
    }

    public void setBillH5Url(String billH5Url) {
        this.billH5Url = billH5Url;
    }
}
