/*
 * Bundles the relation, class and dictionary lists of Realm model records together.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class ServiceOfflineBean {

    public List<ServiceRelatBean> relationList;
    public List<ServiceClassBean> itemClassList;
    public List<SpairClassBean> itemDictionaryList;
}
