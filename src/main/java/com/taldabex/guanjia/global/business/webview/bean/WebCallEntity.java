/*
 * Single-field holder for the number to dial that the page passes in.
 */
package com.taldabex.guanjia.global.business.webview.bean;

/**
 * jsToolDialNumber 的 entity：{"kQDDialNum":"..."}
 */
public class WebCallEntity {

    private String kQDDialNum;

    public String getkQDDialNum() {
        return kQDDialNum;
    }

    public void setkQDDialNum(String kQDDialNum) {
        this.kQDDialNum = kQDDialNum;
    }
}
