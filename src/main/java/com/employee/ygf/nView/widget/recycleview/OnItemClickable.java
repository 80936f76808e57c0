/*
 * Declares a callback that receives a clicked view and its model.
 */
package com.employee.ygf.nView.widget.recycleview;

import android.view.View;

public interface OnItemClickable<T> {

    void itemClick(View view, T model);
}
