/*
 * Routes a skip JSON string or a workbench service entity to a plugin screen or an H5 page.
 * SkipManager parses the string form into a SkipBean, which is copied into an EntityBean that is
 * marked as plugin type "3" only for the plugin skip type. The entity form then decides:
 * non-plugin entities, or entities with empty content, reparse the stored skip JSON and open
 * WebActivity for the H5 type, while plugin entities are matched on their action content. Plugin
 * launches are implicit intents limited to this app's package, carrying the serialized current
 * user, the raw plugin parameter and an is_new_host flag.
 */
package com.taldabex.entrycomponent.pagectrl;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.taldabex.entrycomponent.R;
import com.taldabex.entrycomponent.skipmodel.SkipManager;
import com.taldabex.entrycomponent.skipmodel.SkipPageManager;
import com.taldabex.entrycomponent.skipmodel.bean.SkipBean;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.taldabex.paylevyfee.activity.LevyfeesActivityMainListActivity;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转组件或者插件的类
 */
public class SkipToComponentOrPluginUtil {

    /**
     * Entity type value that marks an entity as a plugin; any other type, including null, takes
     * the H5 path.
     */
    private static final String IS_PLUGIN = "3";

    private static final String TO_ACTION = "toaction";

    private static final String HTTP = "http";

    /**
     * @param jsonWithModel 跳转用的json串
     */
    public static void skipToPage(Context context, String jsonWithModel) {
        SkipBean skipModel = SkipManager.getInstance().parserSkipJson(jsonWithModel);
        WorkBenchBean.ServiceVoListBean.EntityBean entityBean = new WorkBenchBean.ServiceVoListBean.EntityBean();
        // An unparsable string returns here without launching anything. When skno is not the
        // plugin type, the type stays unset, so the entity form treats it as H5.
        if (skipModel != null) {
            if (skipModel.getSkno() == SkipPageManager.SKIP_TYPE_PLUGIN) {
                entityBean.setType(IS_PLUGIN);
            }
            entityBean.setParamValue(skipModel.getPluginParam());
            entityBean.setContent(skipModel.getPluginAction());
            // The original JSON is kept so the H5 and CRM branches can parse it again for the URL
            // or source.
            entityBean.setSkipModel(jsonWithModel);
        } else {
            return;
        }
        skipToPage(context, entityBean);
    }

    /**
     * @param entityBean 解析后的服务信息
     */
    public static void skipToPage(Context context, WorkBenchBean.ServiceVoListBean.EntityBean entityBean) {
        if (entityBean == null) return;
        String type = entityBean.getType();
        String paramValue = entityBean.getParamValue();
        String content = entityBean.getContent();
        // For example, type "3" with content "com.calsalia.fm.plugin.action_longfor" takes the
        // plugin switch, while type "3" with empty content falls back to this H5 check.
        if (!IS_PLUGIN.equals(type) || TextUtils.isEmpty(content)) {
            //跳转到H5页面
            SkipBean skipModel = SkipManager.getInstance().parserSkipJson(entityBean.getSkipModel());
            // A skip model of any other type opens nothing here.
            if (skipModel != null && skipModel.getSkno() == SkipPageManager.SKIP_TYPE_H5) {
                PageManager.getInstance().start2WebActivity(context, skipModel.getUrl());
            }
        } else {
            Intent intent;
            // One Bundle is filled by whichever case runs and is passed on to toQm in the quality
            // branch.
            Bundle bundle = new Bundle();
            switch (content) {
                case "com.calsalia.punching.plugin.action_longfor":
                    intent = new Intent("com.calsalia.property.moudle.punch_login_activity");
                    intent.setPackage(context.getPackageName());
                    bundle.putString("plugin_gjuser_json", gjUserJson());
                    bundle.putString("plugin_param", entityBean.getParamValue());
                    bundle.putBoolean("is_new_host", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;

                case "com.calsalia.fm.plugin.action_longfor":
                    intent = new Intent("com.calsalia.fm.moudle.fm_login_activity");
                    intent.setPackage(context.getPackageName());
                    bundle.putString("plugin_gjuser_json", gjUserJson());
                    bundle.putString("plugin_param", entityBean.getParamValue());
                    bundle.putBoolean("is_new_host", true);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "com.calsalia.sc.plugin.action_longfor":
                    // The sc branch needs its parameter JSON to pick a sub-action, so an empty
                    // value launches nothing.
                    if (TextUtils.isEmpty(paramValue)) return;
                    intent = new Intent("com.calsalia.sc.moudle.sc_login_activity");
                    intent.setPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        JSONObject jsonObject = new JSONObject(paramValue);
                        // The sub-action is read from "action" first and falls back to "toaction";
                        // with neither it stays empty and takes the plain launch below.
                        String action = "";
                        if (jsonObject.has("action")) {
                            action = jsonObject.getString("action");
                        } else if (jsonObject.has(TO_ACTION)) {
                            action = jsonObject.getString(TO_ACTION);
                        }
                        if ("com.calsalia.sc.plugin.action_nfc_bind".equals(action)) {
                            //判断是否支持NFC
                            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
                            // A null default adapter means the device has no NFC, so a toast is
                            // shown instead of opening the bind screen.
                            if (nfcAdapter == null) {
                                ToastUtil.show(context, R.string.sc_toast_device_not_support_nfc);
                            } else {
                                bundle.putString("plugin_gjuser_json", gjUserJson());
                                bundle.putString("plugin_param", entityBean.getParamValue());
                                bundle.putBoolean("is_new_host", true);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else {
                            bundle.putString("plugin_gjuser_json", gjUserJson());
                            bundle.putString("plugin_param", entityBean.getParamValue());
                            bundle.putBoolean("is_new_host", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "com.calsalia.quality.plugin.action_longfor"://质量管理
                    try {
                        JSONObject jsonObject = new JSONObject(entityBean.getParamValue());
                        // A "toaction" that starts with "http", such as an https link, opens
                        // directly in WebActivity. Every other value, and a parse failure, goes to
                        // the quality plugin.
                        if (jsonObject.has(TO_ACTION) && ((String) jsonObject.get(TO_ACTION)).startsWith(HTTP)) {
                            Intent webIntent = new Intent(context, WebActivity.class);
                            webIntent.putExtra("url", (String) jsonObject.get(TO_ACTION));
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(webIntent);
                        } else {
                            toQm(context,entityBean,bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        toQm(context,entityBean,bundle);
                    }
                    break;
                //CRM
                case "com.calsalia.property.plugin.action_longfor":
                    intent = new Intent("com.calsalia.property.moudle.crm_login_activity");
                    intent.setPackage(context.getPackageName());
                    bundle.putString("plugin_gjuser_json", gjUserJson());
                    bundle.putString("plugin_param", entityBean.getParamValue());
                    bundle.putBoolean("is_new_host", true);
                    SkipBean skipModel = SkipManager.getInstance().parserSkipJson(entityBean.getSkipModel());
                    // The skip source is forwarded as param_source only when it equals "26".
                    if (skipModel != null && "26".equals(skipModel.getSource())) {
                        bundle.putString("param_source", skipModel.getSource());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                //收费管理
                case "com.calsalia.ppc.plugin.action_longfor":
                    // Fee management is a direct class launch within the app and gets none of the
                    // plugin extras.
                    intent = new Intent(context, LevyfeesActivityMainListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                // Unknown plugin actions are ignored.
                default:
                    break;
            }
        }
    }
    /**
     * Starts the quality plugin with the same user, parameter and host extras as the other
     * plugins, using the bundle the caller passed in.
     */
    private static void toQm(Context context,WorkBenchBean.ServiceVoListBean.EntityBean entityBean, Bundle bundle) {
        Intent intent;
        intent = new Intent("com.calsalia.quality.moudle_qm_login_activity");
        intent.setPackage(context.getPackageName());
        bundle.putString("plugin_gjuser_json", gjUserJson());
        bundle.putString("plugin_param", entityBean.getParamValue());
        bundle.putBoolean("is_new_host", true);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转CRM插件
     */
    public static void routerCrmPlugin(String jsonWithModel, CrmParamBean crmParamBean) {
        // Uses the application context because no Activity is passed, which is also why NEW_TASK
        // is set before starting.
        Intent intent = new Intent("com.calsalia.property.moudle.crm_login_activity");
        intent.setPackage(ApplicationUtil.getContext().getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("plugin_gjuser_json", gjUserJson());
        bundle.putString("plugin_param", jsonWithModel);
        bundle.putBoolean("is_new_host", true);
        //创建报事来源
        if (null != crmParamBean) {
            // The report-creation parameters travel as a separate fastjson string alongside the
            // plain plugin parameter.
            bundle.putString("plugin_param_crm", JSON.toJSONString(crmParamBean));
        }
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationUtil.getContext().startActivity(intent);
    }
    /**
     * 跳转CRM插件
     */
    public static void routerCrmPlugin(String jsonWithModel) {
        SkipBean skipBean = SkipManager.getInstance().parserSkipJson(jsonWithModel);
        if (skipBean == null) return;
        // Only the parsed plugin parameter, not the whole skip JSON, is passed on, with no CRM
        // bean; an unparsable string launches nothing.
        routerCrmPlugin(skipBean.getPluginParam(), null);
    }

    /**
     * Serializes the current user info with fastjson for the plugin_gjuser_json extra shared by
     * every plugin launch.
     */
    private static String gjUserJson() {
        return JSON.toJSONString(UserInfoUtils.getInstance().getUserInfo());
    }

}
