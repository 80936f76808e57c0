/*
 * Generic callback pair for reporting a list load's success or failure.
 */
package com.employee.ygf.nView.view;

import java.util.List;

public interface BaseInterface<T> {

    void loadDataSuccess(List<T> data);

    void loadDataFail();

}
