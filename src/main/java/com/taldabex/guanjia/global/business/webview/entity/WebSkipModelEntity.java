/*
 * Single-field holder that carries the jump JSON as an unparsed string.
 */
package com.taldabex.guanjia.global.business.webview.entity;

/**
 * jsSkipModel 的 entity：{"skip":"跳转json串"}
 */
public class WebSkipModelEntity {

    private String skip;

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }
}
