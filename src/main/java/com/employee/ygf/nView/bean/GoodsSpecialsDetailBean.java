/*
 * Same shape as GoodsGuiGeBean plus a name, but every field, including count and id, is a String.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class GoodsSpecialsDetailBean implements Serializable {
    public String supp;
    public String count;
    public String id;
    public String unit;
    public String price;
    public String name;
}
