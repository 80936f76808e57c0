/*
 * Error-code callback that also receives the message red-dot data once fetching it succeeds.
 */
package com.taldabex.entrycomponent.inter;

import com.selvevio.bean.guanjia.SelveVioRedDot;
import com.selvevio.sdk.http.interceptor.ErrorCodeCallback;

public interface RedDotCallBack<T> extends ErrorCodeCallback {

    /**
     * 获取红点成功
     */
    void onSuccess(SelveVioRedDot.MsgRedDot msgRedDot);
}
