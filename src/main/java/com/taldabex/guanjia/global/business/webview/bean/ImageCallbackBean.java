/*
 * Holder for images sent back to the page, with separate lists of base64 strings and uploaded
 * addresses; a list that is never set stays null.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import java.util.List;

/**
 * 回传给H5的图片：base64 列表和/或上传后的地址列表
 */
public class ImageCallbackBean {

    private List<String> base64ImageList;

    private List<String> urlImageList;

    public List<String> getBase64ImageList() {
        return base64ImageList;
    }

    public void setBase64ImageList(List<String> base64ImageList) {
        this.base64ImageList = base64ImageList;
    }

    public List<String> getUrlImageList() {
        return urlImageList;
    }

    public void setUrlImageList(List<String> urlImageList) {
        this.urlImageList = urlImageList;
    }
}
