/*
 * Same response envelope as BaseBean, except that data holds a single T instead of a list.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class BaseDataBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int code;
    public boolean success;
    public String msg;
    public long now;
    public Object body;
    public T data;
}
