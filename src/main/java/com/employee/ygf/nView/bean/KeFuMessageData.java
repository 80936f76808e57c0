/*
 * Holds one conversation summary and passes it between Android components as a Parcelable. The
 * summary covers ids, names, avatar, last received message, unread count, last receive and send
 * times and a message type. writeToParcel writes nine Strings, then unreadCnt, the two longs and
 * msgType, and the Parcel constructor reads that same sequence through CREATOR. getLastReceiveTime
 * turns LastReceiveTime into display text.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 已废弃过期
 */
@Deprecated
public class KeFuMessageData implements Parcelable {
    public String id;	                    //主键
    public String appId;		            //appId
    public String employNum;		        //员工编号
    public String agentUserId;		        //客户号
    public String showName;		            //显示名称
    public String name;		                //姓名
    public String avatarUrl;		        //头像
    public String userId;		            //userId
    public String lastReceiveMsg;		    //最近一条接收到的消息
    public int unreadCnt;		            //未读消息数量
    /**
     * Held as epoch milliseconds, since getLastReceiveTime passes it straight to new Date.
     */
    public long LastReceiveTime;	        //最近一条接收到的消息时间
    public long lastSendTime;		        //最近一条回复的消息时间
    public int msgType;		                //消息类型


    public KeFuMessageData() {
    }

    protected KeFuMessageData(Parcel in) {
        id = in.readString();
        appId = in.readString();
        employNum = in.readString();
        agentUserId = in.readString();
        showName = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        userId = in.readString();
        lastReceiveMsg = in.readString();
        // After the nine strings come readInt, readLong, readLong, readInt; the primitive types
        // must match writeToParcel, or later values are misread.
        unreadCnt = in.readInt();
        LastReceiveTime = in.readLong();
        lastSendTime = in.readLong();
        msgType = in.readInt();
    }

    public static final Creator<KeFuMessageData> CREATOR = new Creator<KeFuMessageData>() {
        @Override
        public KeFuMessageData createFromParcel(Parcel in) {
            return new KeFuMessageData(in);
        }

        @Override
        public KeFuMessageData[] newArray(int size) {
            return new KeFuMessageData[size];
        }
    };

    /**
     * Builds a fresh SimpleDateFormat on every call, so no formatter instance is shared between
     * threads. The pattern uses the device's default time zone. For example, a value of 0 prints
     * as "1970-01-01 08:00:00" on a device set to UTC+8.
     */
    public String getLastReceiveTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(LastReceiveTime));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(appId);
        dest.writeString(employNum);
        dest.writeString(agentUserId);
        dest.writeString(showName);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(userId);
        dest.writeString(lastReceiveMsg);
        dest.writeInt(unreadCnt);
        dest.writeLong(LastReceiveTime);
        dest.writeLong(lastSendTime);
        dest.writeInt(msgType);
    }
}
