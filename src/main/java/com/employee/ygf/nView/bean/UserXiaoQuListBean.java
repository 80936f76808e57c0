/*
 * Serializable list entry pairing a long id with a name.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class UserXiaoQuListBean implements Serializable {
    public long id;//标识
    public String communitName;//名字
}
