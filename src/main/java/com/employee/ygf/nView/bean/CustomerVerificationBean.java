/*
 * One page of customer review entries with its paging index, size and total.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class CustomerVerificationBean {
    public int pageIndex;
    public int pageSize;
    public int totalcount;

    public List<CustomerInfoBean> list;
}
