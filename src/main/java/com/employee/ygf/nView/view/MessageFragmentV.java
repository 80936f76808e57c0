/*
 * Success and failure callbacks for a HomeMessageBean list, added to the inherited pair.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.HomeMessageBean;

import java.util.List;

public interface MessageFragmentV extends BaseInterface{
    void getMessageList(List<HomeMessageBean> data);
    void getMessageListFail(String msg);

}
