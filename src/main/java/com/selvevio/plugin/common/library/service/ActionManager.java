/*
 * Launches plugin components by intent action string and maps some actions to small integer codes.
 * startAction pairs a start of the location service (skipped when stopping) with one of three
 * outcomes: opening an activity for the given action, stopping the location service, or nothing
 * more when the action is the start-service action. switchAction is a pure lookup with no shared
 * state. The constants are the keys both methods compare against.
 */
package com.selvevio.plugin.common.library.service;

import android.content.Context;
import android.content.Intent;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

public class ActionManager {
    /**
     * Actions are compared by exact string value. startAction uses literal copies of
     * ACTION_STOPSERVICE, ACTION_STARTSERVICE and ACTION_LOCATION, so editing one of those
     * constants without the matching literal changes how startAction branches.
     */
    public static final String ACTION_LONGFOR = "com.calsalia.fwzs.plugin.action_longfor";
    public static final String ACTION_WEB = "com.calsalia.property.plugin.action_web";
    public static final String ACTION_REPORTLIST = "com.calsalia.property.plugin.action_reportlist";
    public static final String ACTION_REPORTDETAIL = "com.calsalia.property.plugin.action_reportdetail";
    public static final String ACTION_CREATEREPORT = "com.calsalia.property.plugin.action_creatreport";
    public static final String ACTION_TASKDETAIL = "com.calsalia.property.plugin.action_taskdetail";
    public static final String ACTION_ALERM = "com.calsalia.property.plugin.action_alermservice";
    public static final String ACTION_UPDATE = "com.calsalia.property.plugin.action_updata";
    public static final String ACTION_STARTSERVICE = "com.calsalia.property.plugin.action_startservice";
    public static final String ACTION_STOPSERVICE = "com.calsalia.property.plugin.action_stopservice";
    public static final String ACTION_LOCATION = "com.calsalia.property.plugin.action_location";
    public static final String ACTION_OFFLINE = "com.calsalia.property.plugin.action_offline";
    public static final String ACTION_UPDATE_PLUGIN = "com.calsalia.property.plugin.action_updateplugin";
    public static final String ACTION_CHECKWORKERPOSTION = "com.calsalia.property.plugin.action_checkworkerposition";
    public static final String ACTION_QUALITY = "com.calsalia.property.plugin.action_quality";
    public static final String ACTION_QUALITY_TASK_DETAIL = "com.calsalia.property.plugin.action_quality_taskdetail";
    public static final String ACTION_NEW_QUALITY = "com.calsalia.quality.plugin.action_new_quality";
    public static final String ACTION_JOBLIST = "com.calsalia.property.plugin.action_joblist";
    public static final String PACKAGE = "com.calsalia.property";
    public static final String PLUGIN_GJUSER = "plugin_gjuser";
    public static final String PLUGIN_GJPARAM = "plugin_param";
    public static final String PLUGIN_BUNDLE = "plugin_bundle";
    public static final String PLUGIN_GJUSER_JSON = "plugin_gjuser_json";
    public static final String USERID = "USERID";
    /**
     * Every action except ACTION_STOPSERVICE first starts the location service. After that,
     * ACTION_STARTSERVICE stops there, and ACTION_STOPSERVICE stops the location service. Any
     * other action opens the activity for that action with taskId as an extra. For example,
     * ACTION_REPORTLIST starts the location service and then an activity.
     */
    public static void startAction(Context context, String action, String taskId) {
        if (!"com.calsalia.property.plugin.action_stopservice".equals(action)) {
            // The action given here is replaced by setAction below, so this intent always targets
            // the location service in ApplicationProxy.PACKAGE whatever action was requested. The
            // explicit package is what lets startService accept it on Android versions that reject
            // implicit service intents.
            Intent serviceIntent = new Intent(action);
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent.setAction("com.calsalia.property.plugin.action_location");
            serviceIntent.setPackage(ApplicationProxy.PACKAGE);
            context.startService(serviceIntent);
        }
        Intent intent = new Intent(action);
        // NEW_TASK lets the activity start from a context that is not an Activity, which would
        // otherwise throw.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //请在这里进行参数的传递
        intent.putExtra("taskId", taskId);
        if (!"com.calsalia.property.plugin.action_startservice".equals(action)) {
            if ("com.calsalia.property.plugin.action_stopservice".equals(action)) {
                // Reuses the same intent but retargets it to the location service in
                // ApplicationProxy.PACKAGE. The taskId extra rides along, but stopService matches
                // the service, not the extras.
                intent.setAction("com.calsalia.property.plugin.action_location");
                intent.setPackage(ApplicationProxy.PACKAGE);
                context.stopService(intent);
            } else {
                // Only this branch keeps the caller's action and sets no package, so the system
                // resolves the activity by action alone.
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns 6 for ACTION_QUALITY, ACTION_QUALITY_TASK_DETAIL and ACTION_TASKDETAIL, and 7 for
     * ACTION_NEW_QUALITY. Anything else returns 0, including null, because the constant is the
     * receiver of equals.
     */
    public static int switchAction(String actionID) {
        if (ActionManager.ACTION_QUALITY.equals(actionID)//旧质量体系
                || ActionManager.ACTION_QUALITY_TASK_DETAIL.equals(actionID)
                || ActionManager.ACTION_TASKDETAIL.equals(actionID)) {
            return 6;
        }
        if (ActionManager.ACTION_NEW_QUALITY.equals(actionID)) {//新质量体系
            return 7;
        }
        return 0;
    }

}
