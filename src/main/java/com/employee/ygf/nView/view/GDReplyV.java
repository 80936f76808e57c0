/*
 * Callbacks for a DisposeGDBean list load and for the result of an operation.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.DisposeGDBean;

import java.util.List;

public interface GDReplyV {


    void gdListSuccess(List<DisposeGDBean> msg);
    void gdListFail(String msg);
    void operateSuccess(String msg);

}
