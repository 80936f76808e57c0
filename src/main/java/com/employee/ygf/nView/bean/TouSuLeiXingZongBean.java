/*
 * Serializable wrapper around a single tslx list of LaiYuanJiChengDuBean entries.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class TouSuLeiXingZongBean implements Serializable {
    public List<LaiYuanJiChengDuBean> tslx;
}
