/*
 * Base for modules whose request carries no useful entity. The data is parsed as a BaseBean, the
 * bean is dropped, and subclasses implement only doAction(CallBackFunction).
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp.base;

import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 居管家h5-》原生APP交互公共根类
 */
public abstract class GJWebGJBridgeFuncNullModule extends GJWebGJBridgeFuncModule<BaseBean> {

    public GJWebGJBridgeFuncNullModule() {
        super(BaseBean.class);
    }

    @Override
    public void doAction(BaseBean bean, CallBackFunction function){
        doAction(function);
    }


    abstract public void doAction(CallBackFunction function);

}
