/*
 * Serializable tag with an id, a value and an ismain marker, all kept as Strings.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class GoodsTagsBean implements Serializable {
    public String ismain;
    public String val;
    public String id;
}
