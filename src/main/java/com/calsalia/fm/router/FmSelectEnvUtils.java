/*
 * Points the FM module at a chosen server: the given ip is put in front of FmApi.BASE_URL, and
 * only then are the endpoint paths rebuilt from that new base.
 */
package com.calsalia.fm.router;

import com.calsalia.fm.service.FmApi;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.base.BaseApplication;

/**
 * 选择环境
 *
 */

public class FmSelectEnvUtils {
    /**
     * 选择环境
     *
     * @param name
     * @param type
     * @param ip
     */
    public static void selectEnv(String name, int type, String ip) {
        ApplicationProxy.getSingleInstance().init(false, BaseApplication.getApplication());

        //设置插件公共信息
        UserReportUtils.savePluginVersionName("");

        //修改BASE_URL
        FmApi.BASE_URL = ip + FmApi.BASE_URL;
        //静态类FmApi再次初始化
        FmApi.initFmApiUrl();

    }
}
