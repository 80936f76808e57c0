/*
 * Listener type for IMCallBackManager whose single method receives a work order as a String.
 */
package com.pelrovo.im.sdk.eim.manager.calllback;

import com.pelrovo.im.sdk.eim.manager.IMCallBackManager;

public interface IMWorkOrderCallBack extends IMCallBackManager.Listener{
    void call(String  workOrder);
}
