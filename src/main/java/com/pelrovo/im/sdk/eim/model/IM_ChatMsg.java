/*
 * Serializable chat message for both received and sent messages, with sender and receiver objects,
 * a numeric msgType and an extras JSON string. getShowTime formats createTime through IMDateUtil
 * on first use and caches the result in showTime. setShowTime overrides that cached value or
 * clears it.
 */
package com.pelrovo.im.sdk.eim.model;

import android.text.TextUtils;

import com.pelrovo.im.sdk.eim.util.IMDateUtil;

import java.io.Serializable;

public class IM_ChatMsg  implements Serializable {

    public static final String message = "message";
    public static final String push = "push";

    public String event;

    public IM_ChatMsg() {
    }


    /**
     * 消息，用于收与发送
     */

    public String appId;

    public String orgi;
    public String messageId;
    public String messageContent;
    public long createTime;
    public String showTime; //显示时间
    /**
     * 0 文字消息
     * 1 图片消息
     * 2 语音消息
     * 3 扫码
     * 4 反馈体验消息
     * 5 系统消息
     * 6 待评价
     * 7待评价
     * 8点击头像
     * 9 加载更多
     * 10 加载客服
     * 14五分钟或者一小时回复实体消息
     */
    public int msgType;

    public int chatType;
    public FromUser fromUser;
    public ToUser toUser;

    /**
     * 扩展字段（JSON 字符串）
     */
    public String extras;
    public String wxMediaId;

    /**
     * Quotes the string fields. fromUser and toUser print with Object's default toString, because
     * those classes define none.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "appId='" + appId + '\'' +
                ", orgi='" + orgi + '\'' +
                ", messageId='" + messageId + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", createTime=" + createTime +

                ", showTime='" + showTime + '\'' +
                ", msgType=" + msgType +
                ", chatType=" + chatType +
                ", fromUser=" + fromUser +
                ", toUser=" + toUser +
                ", extras=" + extras +

                '}';
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * Fills showTime from createTime when it is null or empty, then returns the cached value. A
     * later change to createTime is not reflected until setShowTime resets showTime to null or
     * empty, and a createTime of 0 is still passed to IMDateUtil.
     */
    public String getShowTime() {
        if (TextUtils.isEmpty(showTime)) {
            showTime = IMDateUtil.getStringFromTimes(createTime);
        }
        return showTime;
    }

    public static class FromUser implements Serializable {
        public String userId;
        public String userName;
        public String avatarUrl;
        public String showName;
        public int sex;
        /**
         * Boxed Integer, so unlike sex it can be null.
         */
        public Integer certStatus;
    }

    public static class ToUser implements Serializable {
        public String userId;
        public String userName;
        public String avatarUrl;
        public String showName;
        public int sex;


    }
}
