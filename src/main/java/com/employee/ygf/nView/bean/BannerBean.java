/*
 * Serializable banner entry with link, title and image, a target id, and int flags for module
 * type, login need, divider, class and navigator.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String hrefUrl;
    public String title;
    public String imageUrl;
    public int targetId;
    public int moduleType;
    public int needLogin;
    public int dividingLine;
    public int hasclass;
    public int hasNavigator;
    public String navigatorTitle;
}
