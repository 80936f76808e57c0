/*
 * Success and failure callbacks for a HomeMessageBean list, declared without BaseInterface.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.HomeMessageBean;

import java.util.List;

public interface SystemMsgFragmentV {
        void getMessageList(List<HomeMessageBean> data);

        void getMessageListFail(String msg);
}
