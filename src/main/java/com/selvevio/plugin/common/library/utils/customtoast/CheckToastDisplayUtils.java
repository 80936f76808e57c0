package com.selvevio.plugin.common.library.utils.customtoast;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications (system toasts are hidden on some phones otherwise).
 */
public class CheckToastDisplayUtils {

    private CheckToastDisplayUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
