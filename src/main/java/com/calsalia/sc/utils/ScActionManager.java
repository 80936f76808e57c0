/*
 * Starts or stops the ACTION_LOCATION service and opens activities by action name, passing a task
 * id. Every call except ACTION_STOPSERVICE first starts that service in ApplicationProxy.PACKAGE,
 * so opening the main list or NFC binding starts it too.
 */
package com.calsalia.sc.utils;

import android.content.Context;
import android.content.Intent;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

/**
 *  Information:跳转隧道
 */
public class ScActionManager {
    public static final String ACTION_LOCATION = "com.calsalia.property.plugin.action_location";
    public static final String ACTION_SC_MAINLIST = "com.calsalia.sc.plugin.action_sc_mainlist";//主页
    public static final String ACTION_STARTSERVICE = "com.calsalia.property.plugin.action_startservice";//打开订单轨迹
    public static final String ACTION_STOPSERVICE = "com.calsalia.property.plugin.action_stopservice";//结束订单轨迹
    public static final String ACTION_SC_BIND_NFC = "com.calsalia.sc.plugin.action_nfc_bind";//绑定NFC
    public static final String ACTION_PLUGIN = "com.taldabex.guanjia.PluginAction";


    public static  void startAction(Context context, String action, String taskId){
        if(! ScActionManager.ACTION_STOPSERVICE.equals(action)){
            // The action given to the constructor is replaced by ACTION_LOCATION two lines down,
            // so this always starts the same service.
            Intent serviceIntent = new Intent(action);
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent.setAction(ScActionManager.ACTION_LOCATION);
            serviceIntent.setPackage(ApplicationProxy.PACKAGE);
            context.startService(serviceIntent);
        }

        // For ACTION_STARTSERVICE, nothing further is done with this intent; the service start
        // above is the whole effect.
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId",taskId);
        //开启订单轨迹
        if(ACTION_STARTSERVICE.equals(action)){

        }

        //结束订单轨迹
        else if(ACTION_STOPSERVICE.equals(action)){
            // Uses the same action and package as the start intent so that the same service is
            // matched.
            intent.setAction(ScActionManager.ACTION_LOCATION);
            intent.setPackage(ApplicationProxy.PACKAGE);
            context.stopService(intent);
        }else {
            // The id goes out under both "taskId" and "orderId", and NEW_TASK lets a non-Activity
            // context start the activity.
            intent.putExtra("orderId",taskId);
            context.startActivity(intent);
        }
    }
}
