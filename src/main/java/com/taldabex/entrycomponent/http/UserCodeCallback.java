/*
 * Error-code callback that also receives a response code and message.
 */
package com.taldabex.entrycomponent.http;

import com.selvevio.sdk.http.interceptor.ErrorCodeCallback;

public interface UserCodeCallback extends ErrorCodeCallback {
    void errorCallBack(int responseCode,String message);
}
