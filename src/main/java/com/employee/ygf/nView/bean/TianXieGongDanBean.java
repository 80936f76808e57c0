/*
 * Serializable holder for a numeric code and a msg string.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class TianXieGongDanBean implements Serializable {

    public int code;
    public String msg;
}
