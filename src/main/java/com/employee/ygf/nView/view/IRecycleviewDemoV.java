/*
 * Typed list-load callbacks for DemoModel, declared separately from BaseInterface.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.DemoModel;

import java.util.List;

public interface IRecycleviewDemoV {
    void loadDataSuccess(List<DemoModel> data);
    void loadDataFail();
}
