/*
 * Starts an activity by implicit action name and passes the order id as the "orderId" extra;
 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch it.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.content.Intent;

public class FmActionManager {
    public static final String ACTION_PLUGIN = "com.taldabex.guanjia.PluginAction";
    public static void startAction(Context context, String actionName, String orderId) {
        Intent intent = new Intent(actionName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
