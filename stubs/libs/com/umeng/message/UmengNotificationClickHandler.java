/* Stand-in for Umeng push (com.umeng.umsdk:push, vendor, not served): told when the user taps a push notification with a custom action. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
