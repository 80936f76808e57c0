/*
 * Central string constants: Intent action names for plugin screens, Intent and Bundle keys for
 * passing user and parameter data, the plugin folder name and a helper that names plugin APK
 * files. Senders and receivers match these strings exactly, so editing a value breaks any side
 * still using the old text.
 */
package com.taldabex.entrycomponent.constant;

import com.selvevio.sdk.utils.Md5Util;

public class BusinessConstant {

    public static final String GJ_ACTION_ = "com.taldabex.guanjia.master.action_conversation";//管家action
    public static final String FWZS_CUSTOMERS = "com.calsalia.fwzs.plugin.action_customers";//fwzs
    public static final String FWZS_REAL_ESTATE = "com.calsalia.fwzs.plugin.action_real_estate";//fwzs保存房地产项目

    /**
     * FM, QUALITY, CRM and XUNGENG all end in action_longfor but differ in their package prefix,
     * so they are distinct actions.
     */
    public static final String FM = "com.calsalia.fm.plugin.action_longfor";
    public static final String FM_NEW = "com.calsalia.fm.plugin.action_fm_new";//新房管action
    public static final String QUALITY = "com.calsalia.quality.plugin.action_longfor";
    public static final String QUALITY_NEW_QUALITY = "com.calsalia.quality.plugin.action_new_quality";//质量action

    public static final String OA = "com.calsalia.punching.plugin.action_longfor";//oa
    public static final String OA_PUNCHING = "com.calsalia.property.plugin.action_punching";//oa打卡

    public static final String CRM = "com.calsalia.property.plugin.action_longfor";//物业管家
    //团队行动
    public static final String CRM_JOBLIST = "com.calsalia.property.plugin.action_joblist";//团队行动->工作计划
    public static final String CRM_REPORTLIST = "com.calsalia.property.plugin.action_reportlist";//团队行动-汇报

    public static final String CRM_LOGINACTIVITY = "com.calsalia.property.moudle.crm_login_activity";//统一登录接口

    public static final String CRM_UPDATA = "com.calsalia.property.plugin.action_updata";
    public static final String CRM_CUSTOMERPORTRAIT = "com.calsalia.property.plugin.action_customerportrait";  //客户画像
    public static final String CRM_CREATREPORT = "com.calsalia.property.plugin.action_creatreport"; //工作汇报
    public static final String CRM_NEWSBBS = "com.calsalia.property.plugin.action_newsbbs";
    public static final String CRM_ELEVETOR = "com.calsalia.property.plugin.action_elevetor";

    //离线工作包列表
    public static final String CRM_OFFLINEJOB = "com.calsalia.property.plugin.action_offlinejob";


    public static final String FM_LOGINACTIVITY = "com.calsalia.fm.moudle.fm_login_activity";
    /**
     * Its value uses an underscore after "quality" where the other login actions use a dot, and it
     * must be matched exactly as written.
     */
    public static final String QM_LOGINACTIIVTY = "com.calsalia.quality.moudle_qm_login_activity";
    public static final String PUNCH_LOGINACTIVITY = "com.calsalia.property.moudle.punch_login_activity";


    public static final String SC_LOGINACTIVITY = "com.calsalia.sc.moudle.sc_login_activity";


    public static final String PROJECT_DETAIL = "com.taldabex.guanjia.project_detail";

    //巡更
    public static final String XUNGENG = "com.calsalia.sc.plugin.action_longfor";
    public static final String PLUGIN_ACTION_JOBLIST = "com.calsalia.property.plugin.action_joblist";//团队行动->工作计划
    public static final String PLUGIN_ACTION_REPORTLIST = "com.calsalia.property.plugin.action_reportlist";//团队行动-汇报
    public static final String PLUGIN_ACTION_CREATRPRORT = "com.calsalia.property.plugin.action_creatreport";//创建工作汇报
    public static final String XUNGENG_SC_MAINLIST = "com.calsalia.sc.plugin.action_sc_mainlist";//任务列表
    public static final String XUNGENG_BIND_NFC = "com.calsalia.sc.plugin.action_nfc_bind";//添加点位

    public static final String PLUGIN_ACTION_CHECK_WORKER_POSTION = "com.calsalia.property.plugin.action_checkworkerposition";
    public static final String PLUGIN_ACTION_ACTION_LOCATION = "com.calsalia.property.plugin.action_location";

    /**
     * PLUGIN_GJUSER_JSON, PLUGIN_GJPARAM, PLUGIN_PARAM_CRM and IS_NEW_HOST hold the same strings
     * as keys in IntentParamConstant, so both names address the same extra.
     */
    public static final String PLUGIN_GJUSER_JSON = "plugin_gjuser_json";
    public static final String PLUGIN_GJUSER = "plugin_gjuser";  // object gjuser
    public static final String PLUGIN_GJPARAM = "plugin_param";
    public static final String PLUGIN_CACHE = "plug_cache";

    public static final String PLUGIN_PARAM_CRM = "plugin_param_crm";
    public static final String PLUGIN_BUNDLE = "plugin_bundle";


    public static final String IS_NEW_HOST = "is_new_host";

    /**
     * Folder name for plugin files.
     */
    public static final String pluginPath = "guanjiaPlugin";

    /**
     * Builds a plugin file name from what Md5Util.md5 returns for the path, plus ".apk", so the
     * name hides the path and stays the same for the same path.
     */
    public static final String getPluginName(String path) {
        return Md5Util.md5(path) + ".apk";
    }

    /**
     * 常用第三方应用包名
     */
    public static class PackageName {
        public static final String Weixin = "com.tencent.mm";
        public static final String Alipay = "com.eg.android.AlipayGphone";
        public static final String QQ = "com.tencent.mobileqq";
    }

    /**
     * The Java names differ from the values; for example, ACCESSTOKEN holds "userToken". Anything
     * reading these keys must use the value strings.
     */
    public static final class ApiCommon {
        public static final String ACCESSTOKEN = "userToken";
        public static final String TIMESTAMP = "timestamp";
        public static final String SIGN = "signCode";
        public static final String SAAS_SESSIONID_ONLINE = "saas_sessionId_online";
    }
}
