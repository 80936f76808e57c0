/*
 * Ignores the data field and passes only msg to onSuccessData when the code is a success.
 */
package com.employee.ygf.nModle.okhttp.callback;

/**
 * 只关心成败，成功时给 msg
 */
public abstract class EmptyCallbackResult extends BaseCallbackResult {

    @Override
    protected void onData(String data, String msg) {
        onSuccessData(msg);
    }

    public abstract void onSuccessData(String msg);
}
