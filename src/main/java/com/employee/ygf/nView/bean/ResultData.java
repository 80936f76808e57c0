/*
 * Generic response envelope: data holds the typed payload, and code, msg, success, now and
 * dataType carry the status values that come with it.
 */
package com.employee.ygf.nView.bean;

public class ResultData<T> {

    public T data;
    public int code;
    public String msg;
    public boolean success;
    public long now;
    public int dataType;

    @Override
    public String toString() {
        // Renders every field in declaration order; data goes through its own toString, so a null
        // payload prints as null.
        return "ResultData{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", now=" + now +
                ", dataType=" + dataType +
                '}';
    }
}
