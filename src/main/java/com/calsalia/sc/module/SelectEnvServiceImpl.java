/*
 * Handles the router's environment-switch callback by reinitializing ApplicationProxy with the
 * current application and a flag derived from the environment name.
 */
package com.calsalia.sc.module;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.router.ISelectEnvService;

/**
 * 接收环境切换，重新初始化接口环境
 */
public class SelectEnvServiceImpl implements ISelectEnvService {
    @Override
    public void selectEnv(String serviceName, String evnName) {
        //只有输入 api 时为 true
        boolean isBeijingEnv = "api".equals(evnName);
        ApplicationProxy.getSingleInstance().init(isBeijingEnv, BaseApplication.getApplication());
    }

}
