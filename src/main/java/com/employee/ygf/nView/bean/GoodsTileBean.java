/*
 * Serializable pairing of a numeric id with a className.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class GoodsTileBean implements Serializable {
    public long id;
    public String className;
}
