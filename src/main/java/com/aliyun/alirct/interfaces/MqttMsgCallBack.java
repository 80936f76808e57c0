/*
 * Receives call events from MQTTService: busy and close messages, and the caller id to answer
 * busy.
 */
package com.aliyun.alirct.interfaces;

import com.aliyun.alirct.bean.MQTTReceiverBean3;

public interface MqttMsgCallBack {
    public void onBusy(MQTTReceiverBean3 b);

    public void onClose(MQTTReceiverBean3 b);

    public void onUpLoadBusy(String type);
}
