/*
 * Shared base for H5-to-app modules. The four-argument doAction stores the context and the
 * listener, then hands the raw data to doParse from BaseBridgeFuncModule, which the subclasses'
 * typed doAction builds on. Subclasses read mContext and webActionListener there, so these fields
 * must be set before doParse runs.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp.base;

import android.content.Context;

import com.taldabex.guanjia.global.business.webview.GJBridgeManager;
import com.taldabex.guanjia.global.business.webview.jsbridge.BaseBridgeFuncModule;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;

/**
 * 居管家h5-》原生APP交互公共根类
 *
 * 公共参数规范如下
 * {"action":"js协议如jsSkipModel", "entity":[{},{}]}
 *
 */
public abstract class GJWebGJBridgeFuncModule<T> extends BaseBridgeFuncModule<T> {

    protected Context               mContext;
    protected GJBridgeManager.WebActionListener  webActionListener;

    public GJWebGJBridgeFuncModule( Class<T> klass) {
        super(klass);
    }

    public void doAction(Context context, GJBridgeManager.WebActionListener listener, String data, CallBackFunction function){
        // Both fields are overwritten on every call, so the values from the latest request are the
        // ones the subclass sees.
        mContext = context;
        webActionListener = listener;
        doParse(data,function);
    }

}
