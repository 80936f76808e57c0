/*
 * Error-code callback that receives the service item list once service initialisation succeeds;
 * Abstractmoudle.register takes one.
 */
package com.taldabex.entrycomponent.inter;

import com.selvevio.bean.guanjia.ServiceListBean;
import com.selvevio.sdk.http.interceptor.ErrorCodeCallback;

import java.util.List;

public interface ServiceCallBack<T> extends ErrorCodeCallback {

    /**
     * 服务初始化获取列表成功
     */
    public void onSuccess(List<ServiceListBean.ServiceVoListBean> serviceVoList);
}
