/*
 * Generic response envelope with public status fields and a typed data payload; Java serialization
 * of an instance also needs the data value to be serializable.
 */
package com.pelrovo.im.sdk.eim.model;

import java.io.Serializable;

public class IMBaseDataBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean success;
    public int opercode;
    public String msg;
    public int code;
    public T data;
    public String noAnnex;
    public long now;

}
