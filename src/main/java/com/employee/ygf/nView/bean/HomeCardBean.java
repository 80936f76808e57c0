/*
 * Serializable home card: id, module name, title, a float moduleRate, a styleType, and its list of
 * CarddetailInfoBean details.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCardBean implements Serializable{
    public int id;
    public String moduleName;
    public String title;
    public float moduleRate;
    public int styleType;
    public List<CarddetailInfoBean> carddetailInfo;
}
