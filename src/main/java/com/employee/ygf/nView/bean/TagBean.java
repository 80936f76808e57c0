/*
 * Serializable tag with a value, an ismain flag, an id, and a status plus info text.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class TagBean implements Serializable {

    public String val;
    public int ismain;
    public String id;
    public int status;
    public String info;

}
