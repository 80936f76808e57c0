/*
 * Message record adding to BaseMsgBean a title and content, type codes, and process, task, room
 * and community ids.
 */
package com.employee.ygf.nView.bean;

public class SystemMsgBean extends BaseMsgBean {

    public String detailCode;
    public int msgType;
    public String communityId;
    public int processType;
    public String title;
    public long processInstanceId;
    public long taskId;
    public String roomId;
    public String msgContent;
    public int hasDetail;
    public String landOwnerId;
    public String createTime;

}
