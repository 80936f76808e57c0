/*
 * Maps action strings to screen launches. startAction builds an implicit Intent from the action,
 * adds the extras the matching case needs and starts it as a new task, while switchAction turns
 * some actions into integer codes. The string constants also serve as extra keys read by other
 * components, such as PLUGIN_BUNDLE in LongForService. ACTION_LONGFOR and CRM_LOGINACTIVITY hold
 * the same action string that LongForService sets when it forwards a request.
 */
package com.calsalia.property.business.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.selvevio.sdk.log.LogUtil;

/**
 * Desc：从外面跳到内部
 */
public class ActionManager {

    //龙湖新后台
    public static final String ACTION_LONGFOR ="com.calsalia.property.moudle.crm_login_activity" ;

    public static final String ACTION_JOBDETAIL ="com.calsalia.property.plugin.action_jobdetail" ;

    public static final String ACTION_JOBLIST ="com.calsalia.property.plugin.action_joblist" ;

    public static final String ACTION_OFFLINE ="com.calsalia.property.plugin.action_offline" ;

    public static final String ACTION_OFFLINEJOB ="com.calsalia.property.plugin.action_offlinejob" ;
    //电梯
    public static final String ACTION_ELEVATOR = "com.calsalia.property.plugin.action_elevetor";
    //电梯运维详情
    public static final String ACTION_ELEVJOBDETAILL = "com.calsalia.property.plugin.action_elevjobdetaill";
    //客户画像
    public static final String ACTION_PORTRAIT="com.calsalia.property.plugin.action_customerportrait" ;
    //电梯新闻
    public static final String ACTION_NEWSBBS = "com.calsalia.property.plugin.action_newsbbs";
    //客户报事生成报告
    public static final String ACTION_CREATEREPORT ="com.calsalia.property.plugin.action_creatreport" ;




    public static final String USERID ="USERID" ;

    public static final String IS_NEW_HOST ="is_new_host" ;
    public static final String PACKAGE ="com.calsalia.property" ;
    public static final String CRM_LOGINACTIVITY ="com.calsalia.property.moudle.crm_login_activity" ;
    //web页面升级
    public static final String ACTION_UPDATE ="com.calsalia.property.plugin.action_updata" ;
    //插件更新数据
    public static final String ACTION_UPDATE_PLUGIN ="com.calsalia.property.plugin.action_updateplugin" ;

    /**
     * PLUGIN_BUNDLE is the bundle LongForService unpacks, and PLUGIN_PARAM_CRM and PARAM_SOURCE
     * are the keys startAction uses for the bean and source in its default branch.
     */
    public static final String PLUGIN_BUNDLE ="plugin_bundle" ;
    public static final String PLUGIN_PARAM_CRM ="plugin_param_crm" ;
    public static final String PARAM_SOURCE ="param_source" ;
    public static final String PLUGIN_GJPARAM ="plugin_param" ;
    //客户通从外面传进来的参数
    public static final String PLUGIN_GJUSER ="plugin_gjuser" ;
    public static final String PLUGIN_GJUSER_JSON ="plugin_gjuser_json" ;



    /**
     * orderId is read only by the two detail actions, and Source and bean only by the default
     * branch. Each branch starts the activity itself, so an action that matches no case still
     * launches with the extras that apply to it.
     */
    public static void startAction(Context context,String action,String orderId,String Source,CrmParamBean bean)
    {

        Intent intent = new Intent(action);
        // NEW_TASK lets the launch work from a non-Activity Context, such as a Service or the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActionManager.ACTION_JOBDETAIL.equals(action)) {
            intent.putExtra("orderId",orderId);
            context.startActivity(intent);

        } else if(ActionManager.ACTION_OFFLINEJOB.equals(action)) {

            // The offline-job action is replaced by the generic offline action, so both names open
            // the same screen and no order id is passed.
            intent.setAction(ActionManager.ACTION_OFFLINE);
            context.startActivity(intent);

        } else if(ActionManager.ACTION_ELEVJOBDETAILL.equals(action)){
            // A null or non-numeric orderId leaves 0. For example, "abc" sends orderId 0. Here the
            // extra is an int, unlike the String sent for ACTION_JOBDETAIL.
            int orderid = 0;
            try {
                orderid = Integer.parseInt(orderId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("orderId", orderid);     //orderId电梯运维工单Id
            context.startActivity(intent);

        } else if (ActionManager.ACTION_PORTRAIT.equals(action)) {
            // The url is the ygf.server system property with "/gw" appended, so a property value S
            // gives S/gw.
            intent.putExtra("url", System.getProperty("ygf.server") + "/gw");
            intent.setAction(ActionManager.ACTION_PORTRAIT);
            context.startActivity(intent);

        } else {
            // A null bean adds no extra; otherwise it is logged as JSON and attached under
            // PLUGIN_PARAM_CRM.
            if (bean != null) {
                LogUtil.d("intent  crmParamBean:   " + JSON.toJSONString(bean));
                intent.putExtra(ActionManager.PLUGIN_PARAM_CRM,bean);
            }

            // A null or empty Source is left out rather than sent as an empty extra.
            if (!TextUtils.isEmpty(Source)) {
                intent.putExtra(ActionManager.PARAM_SOURCE, Source);
            }


            context.startActivity(intent);



        }




    }

    /**
     * Returns 3 for both elevator actions, 8 for the customer portrait, 10 for elevator news, and
     * 0 for any other action. A null action also gives 0, because equals is called on the
     * constant.
     */
    public static int switchAction(String action)
    {
        int int_action = 0;
        if (ActionManager.ACTION_ELEVATOR.equals(action)
                || ActionManager.ACTION_ELEVJOBDETAILL.equals(action)) {
            int_action= 3;
        } else if (ActionManager.ACTION_PORTRAIT.equals(action)) {
            int_action = 8;
        } else if (ActionManager.ACTION_NEWSBBS.equals(action)) {
            int_action = 10;
        }

        return int_action;

    }



}
