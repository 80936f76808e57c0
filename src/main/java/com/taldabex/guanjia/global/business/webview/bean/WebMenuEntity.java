/*
 * Holds the menu list and turns either accepted input form into a List of WebMenuBean.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * jsShowMenuList 的 entity：menuList 可以是数组，也可以是数组的json串
 * {"menuList":"[{"name":"分享","identity":"jsShareAction"}]"}
 */
public class WebMenuEntity {

    private List<WebMenuBean> menuList;

    public List<WebMenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(Object menuList) {
        // A string is parsed directly; any other value is first written back to JSON text, so both
        // forms give the same list.
        this.menuList = menuList == null ? null
                : JSON.parseArray(menuList instanceof String ? (String) menuList : JSON.toJSONString(menuList), WebMenuBean.class);
    }
}
