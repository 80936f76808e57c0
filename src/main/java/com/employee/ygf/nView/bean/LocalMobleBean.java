/*
 * LitePal model for a remembered login account. Extending LitePalSupport gives it save and query
 * methods, and each field is stored as a column.
 */
package com.employee.ygf.nView.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 登录页记住的账号（LitePal 表）；isSelect 为 "true" 的是上次登录的账号
 */
public class LocalMobleBean extends LitePalSupport {
    private String usname;
    private String password;
    /**
     * Kept as text, so callers compare it with the string "true" and not with a boolean.
     */
    private String isSelect;

    public LocalMobleBean() {
    }

    public LocalMobleBean(String usname, String password, String isSelect) {
        this.usname = usname;
        this.password = password;
        this.isSelect = isSelect;
    }

    public String getUsname() {
        return usname;
    }

    public void setUsname(String usname) {
        this.usname = usname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
