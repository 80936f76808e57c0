/*
 * Callback that CustomClickSpan invokes with the clicked setting and its list index.
 */
package com.employee.ygf.nModle.projectUtils.span;

public interface OnClickSpan {
    void onClick(SpanSetting setting, int postion);
}
