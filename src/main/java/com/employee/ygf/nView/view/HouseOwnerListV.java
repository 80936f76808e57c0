/*
 * Success and failure callbacks for loading a list of OwnerBean.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.OwnerBean;

import java.util.List;

public interface HouseOwnerListV {


    void ownerInfoSuccess(List<OwnerBean> data);
    void ownerInfoFail(String msg);

}
