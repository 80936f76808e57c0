/*
 * Serializable selectable option with a dictionary id, display name, numeric value, name and a
 * selected flag.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class LaiYuanJiChengDuBean implements Serializable {
    public long dictionaryId;
    public String renyuanName;//显示名字
    public long value;
    public String name;
    public boolean isselect;//是否选中

}
