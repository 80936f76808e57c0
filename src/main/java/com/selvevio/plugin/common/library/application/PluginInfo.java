package com.selvevio.plugin.common.library.application;

/**
 * 插件信息: the host package and the action of the login screen to open when the session is
 * no longer valid.
 */
public class PluginInfo {

    private static PluginInfo instance;

    public static String packageName;

    public static String loginAction;

    private PluginInfo() {
    }

    public static PluginInfo getSingleInstance() {
        if (instance == null) {
            instance = new PluginInfo();
        }
        return instance;
    }
}
