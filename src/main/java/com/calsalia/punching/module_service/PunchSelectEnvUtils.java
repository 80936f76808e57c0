/*
 * Points the punch module at an environment: initializes the application proxy, prefixes the
 * environment tag to the punch base URL, then rebuilds the endpoint paths from it.
 */
package com.calsalia.punching.module_service;

import com.calsalia.punching.service.PunchApi;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.BaseApplication;

public class PunchSelectEnvUtils {
    public static void selectEnv(String env, int debugClientMId, String envTag) {
        ApplicationProxy.getSingleInstance().init(false, BaseApplication.getApplication());
        PunchApi.BASE_URL = envTag + PunchApi.BASE_URL;
        PunchApi.initPunchUrl();
    }
}
