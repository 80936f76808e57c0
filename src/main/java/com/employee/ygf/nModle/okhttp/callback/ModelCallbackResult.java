/*
 * Parses the data field into a single clazz instance with plain Gson and passes it to
 * onSuccessData.
 */
package com.employee.ygf.nModle.okhttp.callback;

import com.employee.ygf.nModle.projectUtils.GsonUtils;

/**
 * data 为对象
 */
public abstract class ModelCallbackResult<T> extends BaseCallbackResult {
    private final Class<T> clazz;

    public ModelCallbackResult(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void onData(String data, String msg) {
        // An empty data field yields null here rather than a failure.
        onSuccessData(GsonUtils.toBean(data, clazz), msg);
    }

    public abstract void onSuccessData(T data, String msg);
}
