/*
 * Called by MQTTService for a voice call (SendTp "1") with the sound screen name and message.
 */
package com.aliyun.alirct.interfaces;

import android.content.Context;

import com.aliyun.alirct.bean.MQTTReceiverBean2;

public interface JumpActivityCallback {

    void jumpTargetActivity(Context context, String targetActivityUrl, MQTTReceiverBean2 bean2);
}
