/*
 * Holds the result of a push registration (command, result code, reason and registration id) and
 * prints all four in toString for logging.
 */
package com.employee.ygf.push;

import java.io.Serializable;

/**
 * 小米推送注册结果（存于 Share "XiaomiPushBean"，上报设备信息时作日志）
 */
public class XiaomiPushBean implements Serializable {
    public String command;
    public long resultCode;
    public String reason;
    public String regId;

    @Override
    public String toString() {
        return "XiaomiPushBean{command=" + command + ", resultCode=" + resultCode + ", reason=" + reason + ", regId=" + regId + "}";
    }
}
