/*
 * Serializable menu entry with an icon, title, module code, url, an isH5 int, an optional
 * ServiceVoListBean, and a red-dot marker kept as the string "1" or "0".
 */
package com.employee.ygf.nView.bean;

import android.text.TextUtils;

import com.selvevio.bean.guanjia.ServiceListBean;

import java.io.Serializable;

public class HomeGongZuoTaiBean implements Serializable {
    public String icon;//菜单icon
    public String title;//菜单标题
    public String redDot;
    public String moduleCode;
    public String url;
    public int isH5;
    public ServiceListBean.ServiceVoListBean qiandBean;//签叮的数据
    /**
     * Returns true only when redDot is exactly "1"; null, empty, "0" or any other text gives
     * false.
     */
    public boolean showRedDoc() {
        return !TextUtils.isEmpty(redDot) && ("1".equals(redDot));
    }
    public HomeGongZuoTaiBean() {
    }

    /**
     * Stores the boolean as "1" or "0", which showRedDoc reads back.
     */
    public void setRedDot(boolean redDot) {
        this.redDot = redDot ? "1" : "0";
    }

    /**
     * Sets only icon, title and qiandBean; redDot, moduleCode, url and isH5 stay unset.
     */
    public HomeGongZuoTaiBean(String icon, String title, ServiceListBean.ServiceVoListBean qiandBean) {
        this.icon = icon;
        this.title = title;
        this.qiandBean = qiandBean;
    }
}
