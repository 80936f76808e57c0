/*
 * Serializable record of one person: id, name, post, work state, owner name, phone and owner type,
 * plus a select flag the code can toggle.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class ChuLiRenBean implements Serializable {
    /*
    "name": "超级管理员",
            "id": "40285990622d017d01622d01e5da00a6",
            "workState":1,
            "postName":"客服"
     */
    public String id;
    public String name;
    public int workState;
    public String postName;
    public String ownerName;
    public String telephone;
    public boolean select;
    public int ownerType;
}
