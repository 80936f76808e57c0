/*
 * Single-field holder for the requested image type, kept as the raw string from the page.
 */
package com.taldabex.guanjia.global.business.webview.bean;

/**
 * jsSnapshot 的 entity：{"imageType":"base64Image|urlImage|both"}
 */
public class WebImageTypeEntity {

    private String imageType;

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
