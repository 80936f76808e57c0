/*
 * Plain holder of string fields for sharing a bill: link, image, title, content, path, the diandu_
 * group, onlyCode and billType.
 */
package com.employee.ygf.nView.bean;

public class ShareBillBean {

    public String h5Url;
    public String userName;
    public String imageUrl;
    public String title;
    public String content;
    public String path;
    public String diandu_sign;
    public String diandu_mobileno;
    public String diandu_ownerName;
    public String diandu_ownerId;
    public String onlyCode;
    public String billType;

}
