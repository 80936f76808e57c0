/*
 * Pairs an int type with an int length, both given to the constructor.
 */
package com.employee.ygf.nView.bean;

public class InputTypeBean {
    public int type;
    public int length;

    public InputTypeBean(int type, int length) {
        this.type = type;
        this.length = length;
    }
}
