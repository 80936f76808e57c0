/*
 * Success and failure callbacks for loading a single YiJiaOwnerBean.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.YiJiaOwnerBean;

public interface YiJiaOwnerV {


    void yiJiaOwnerSuccess(YiJiaOwnerBean msg);
    void yiJiaOwnerFail(String msg);

}
