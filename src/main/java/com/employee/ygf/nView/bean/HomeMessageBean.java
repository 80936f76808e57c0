/*
 * Serializable message record with process and task ids, a detailCode, content, time, room, title,
 * owner, processType and msgType codes, community, and a hasDetail int.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

/**
 * 已废弃过期
 * 首页消息类型
 * */
@Deprecated
public class HomeMessageBean implements Serializable {
    public long processInstanceId;
    public long taskId;
    public long detailCode;
    public String msgContent;
    public String createTime;
    public String roomId;
    public String title;
    public String landOwnerId;
    public int processType;
    public String communityId;
    public int hasDetail;
    public int msgType;
}
