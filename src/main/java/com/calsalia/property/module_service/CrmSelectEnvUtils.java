/*
 * Switches the back-end environment: re-initializes the application proxy with the current
 * application, saves an empty plugin version name, then sets the base URL from envCode and
 * envLeader.
 */
package com.calsalia.property.module_service;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.base.BaseApplication;

public class CrmSelectEnvUtils {

    public static void selectEnv(String envName, int envCode, String envLeader) {
        ApplicationProxy.getSingleInstance().init(false, BaseApplication.getApplication());
        UserReportUtils.savePluginVersionName("");
        GlobleConstant.setBaseUrl(envCode, envLeader);
    }
}
