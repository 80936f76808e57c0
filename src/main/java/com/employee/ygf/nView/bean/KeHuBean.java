/*
 * Serializable customer record: owner name, numeric id and an int ownerType.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class KeHuBean implements Serializable {
    public String ownerName;
    public long id;
    public int ownerType;
}
