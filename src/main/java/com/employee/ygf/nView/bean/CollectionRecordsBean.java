/*
 * Page of payment records: a total count string and its entries.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class CollectionRecordsBean {
    public String total;
    public List<CollectionRecordsChildBean> list;
}
