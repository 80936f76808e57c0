/*
 * Holds intent action strings; FmService launches the FM_LOGINACTIVITY action.
 */
package com.calsalia.fm.service;

/**
 * 跳转行为
 *
 */

public class FmActionManager {
    public static final String FM_LOGINACTIVITY = "com.calsalia.fm.moudle.fm_login_activity";
    public static final String MASTER_DATA = "com.calsalia.fm.plugin.action_fm_master_data";
}
