/*
 * One menu entry: WebMenuAdpter shows the name in its row, and identity is the value paired with
 * that name.
 */
package com.taldabex.guanjia.global.business.webview.bean;

/**
 * H5菜单项：{"name":"分享","identity":"jsShareAction"}
 */
public class WebMenuBean {

    private String name;

    private String identity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
