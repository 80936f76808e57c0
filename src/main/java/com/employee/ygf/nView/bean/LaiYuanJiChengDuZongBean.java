/*
 * Groups three lists of LaiYuanJiChengDuBean options, under ybts, zdts and zdtsu.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class LaiYuanJiChengDuZongBean implements  Serializable{
    public List<LaiYuanJiChengDuBean> ybts;
    public List<LaiYuanJiChengDuBean> zdts;
    public List<LaiYuanJiChengDuBean> zdtsu;

}
