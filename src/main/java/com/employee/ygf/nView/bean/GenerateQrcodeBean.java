/*
 * Picture record with id, URL, content, title, registerDay, an isDelete int and communityId, on
 * top of the fields it inherits from BaseBean.
 */
package com.employee.ygf.nView.bean;

public class GenerateQrcodeBean extends BaseBean {
    public int picId;
    public String picUrl;
    public String picContent;
    public String picTitle;
    public String registerDay;
    public int isDelete;
    public int communityId;
}
