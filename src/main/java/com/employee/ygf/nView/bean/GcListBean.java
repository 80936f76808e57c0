/*
 * Serializable page of GcList entries plus an islast flag; each entry has an order number, a
 * has-children flag, a name, an id and an icon string.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class GcListBean implements Serializable {
    public boolean islast;
    public List<GcList> gcList;

    /**
     * GcList is an inner, non-static class, so serializing one also serializes its enclosing
     * GcListBean.
     */
    public class GcList implements Serializable {
        public int sequence;//模块顺序
        public boolean hasclass;//是否有子类
        public String className;//模块名字
        public long id;//模块id
        public String app_icon;
    }
}
