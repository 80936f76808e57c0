/*
 * Serializable response envelope with code, success flag, message, time, a raw body, and data as a
 * list of T.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class BaseBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int code;
    public boolean success;
    public String msg;
    public long now;
    public Object body;
    public List<T> data;
}
