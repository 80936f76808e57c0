/*
 * Short status message with type, state and both user ids, passed to onBusy and onClose.
 */
package com.aliyun.alirct.bean;

import java.io.Serializable;

public class MQTTReceiverBean3 implements Serializable {

    public String msgType;
    public String stat;
    public String toUser;
    public String fromUser;

}
