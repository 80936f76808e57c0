/*
 * Reports whether unbinding push at logout succeeded, each with a code and reason.
 */
package com.taldabex.entrycomponent.inter;

public interface LogoutCallBack {

    void onUnBindPushSuccess(int success, String reason);

    void onUnBindPushFail(int errorCode, String reason);


}
