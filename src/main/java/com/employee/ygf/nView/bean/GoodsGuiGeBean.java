/*
 * Serializable spec entry with supp, an int count, a long id, a unit and a price kept as a String.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class GoodsGuiGeBean implements Serializable {
    public String supp;
    public int count;
    public long id;
    public String unit;
    public String price;
}
