/*
 * Parses the data field as a JSON array of clazz elements and hands the resulting list to
 * onSuccessData.
 */
package com.employee.ygf.nModle.okhttp.callback;

import com.employee.ygf.nModle.projectUtils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * data 为数组，空时给空列表
 */
public abstract class ListCallbackResult<T> extends BaseCallbackResult {
    private final Class<T> clazz;

    public ListCallbackResult(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void onData(String data, String msg) {
        // toList already returns an empty list for "" or non-array data; for example data "{}"
        // gives an empty list.
        List<T> list = GsonUtils.toList(data, clazz);
        onSuccessData(list == null ? new ArrayList<T>() : list, msg);
    }

    public abstract void onSuccessData(List<T> data, String msg);
}
