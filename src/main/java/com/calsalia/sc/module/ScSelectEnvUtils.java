/*
 * Reinitializes ApplicationProxy for the current application, passing true only when the numeric
 * environment code is 1; serviceName and serviceVersionSign are not read.
 */
package com.calsalia.sc.module;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.BaseApplication;

public class ScSelectEnvUtils {
    public static void selectEnv(String serviceName, int evnName, String serviceVersionSign){
        boolean isBeijingEnv = 1 == evnName;
        ApplicationProxy.getSingleInstance().init(isBeijingEnv, BaseApplication.getApplication());
    }
}
