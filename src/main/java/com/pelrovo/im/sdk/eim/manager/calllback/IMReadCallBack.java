/*
 * Listener type for IMCallBackManager whose single method takes no arguments.
 */
package com.pelrovo.im.sdk.eim.manager.calllback;

import com.pelrovo.im.sdk.eim.manager.IMCallBackManager;

public interface IMReadCallBack extends IMCallBackManager.Listener {
    void call();
}
