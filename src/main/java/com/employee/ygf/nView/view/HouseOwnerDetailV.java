/*
 * Success and failure callbacks for loading a single OwnerDetailBean.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.OwnerDetailBean;

public interface HouseOwnerDetailV {

    void ownerDetailSuccess(OwnerDetailBean msg);
    void ownerDetailFail(String msg);

}
