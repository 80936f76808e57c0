/*
 * Re-initialises ApplicationProxy for debug or release from the env code, then stores scrmAppId in
 * the process-wide BusinessConstant.WXCHAT_APP_ID.
 */
package com.taldabex.paylevyfee.module;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.manager.BusinessConstant;

public class PayLevyFeeSelectEnvUtils {
    public static void selectEnv(String token, int env, String h5Domain, String scrmAppId) {
        // env 1 selects the debug environment
        boolean isDebug = env == 1;
        ApplicationProxy.getSingleInstance().init(isDebug, BaseApplication.getApplication());
        BusinessConstant.WXCHAT_APP_ID = scrmAppId;
    }
}
