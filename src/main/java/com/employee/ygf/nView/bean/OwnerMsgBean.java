/*
 * Message-list entry extending BaseMsgBean with the ids of the owner or employee involved, display
 * names, message type, last received and sent times, avatar address and unread count.
 */
package com.employee.ygf.nView.bean;

public class OwnerMsgBean extends BaseMsgBean {

    // 查询消息内容的id（如果是工作消息，则是收发人的工号，如果是员工与业主的单聊消息，则是业主id）
    public String id;
    public String appId;
    public String agentUserId;
    public String employNum;
    public String landOwnerId;
    public String landOwnerAndPhone;
    public String name;
    public String showName;
    public String userId;
    public int msgType;
    public String lastReceiveMsg; //最近一条消息的msgid
    public long LastReceiveTime;
    public String avatarUrl;

    public int unreadCnt; //未读消息的数量

    public long lastSendTime;//离线聊天的发送时间
}
