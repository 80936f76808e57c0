/*
 * Plain holder for one module code, built either empty or with the code through its two
 * constructors.
 */
package com.employee.ygf.nView.bean;

/**
 * 首页红点：有红点的模块编码
 */
public class RedPointBean {
    private String moduleCode;

    public RedPointBean() {
    }

    public RedPointBean(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }
}
