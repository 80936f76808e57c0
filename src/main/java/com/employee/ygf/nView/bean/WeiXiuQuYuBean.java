/*
 * Serializable pair of an area id and its display name.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class WeiXiuQuYuBean implements Serializable{


    /**
     * id : 1
     * areaName : 场内
     */

    public int id;
    public String areaName;
}
