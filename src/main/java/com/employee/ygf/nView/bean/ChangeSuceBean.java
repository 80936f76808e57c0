/*
 * Plain serializable holder of a numeric status and its accompanying info text.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

/**
 * 工单状态改变成功bean
 */
public class ChangeSuceBean implements Serializable {

    /**
     * info : 修改工单异常，请查看参数
     * status : 1
     */
    public String info;
    public int status;
}
