/*
 * Agent entry with contact, notice and status fields and a timestamp that is formatted on demand.
 */
package com.pelrovo.im.sdk.eim.model;

import com.pelrovo.im.sdk.eim.util.IMDateUtil;

public class IM_LoadAgent {
    public String id;
    public String name;
    public String showName;
    public String avatarUrl;
    public String telePhone;
    public String noticType;
    public String noticMsg;
    public long timestamp;
    public int status;

    //消息类型判断自定义
    public static final String loadAgent = "loadAgent";
    public int msgType;

    /**
     * Returns "" for a timestamp of 0; otherwise it formats the timestamp through IMDateUtil on
     * each call, without caching.
     */
    public String getShowTime() {
        if (timestamp == 0) {
            return "";
        }
        return IMDateUtil.getStringFromTimes(timestamp);

    }
}
