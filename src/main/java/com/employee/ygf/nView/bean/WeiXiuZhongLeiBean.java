/*
 * Serializable tree node holding an id, a parent id pid (0 in the sample), a name and an int
 * isParent flag.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class WeiXiuZhongLeiBean implements Serializable {


    /**
     * id : 1
     * pid : 0
     * itemName : 给水排水系统
     * isParent : 1
     */

    public long id;
    public long pid;
    public String itemName;
    public int isParent;
}
