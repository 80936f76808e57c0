/*
 * Serializable history entry holding a community id and name, times, an int signType and a
 * message.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class QianDaoHistoryListBean implements Serializable {
    public long communityId;
    public String communityName;
    public String createTime;
    public int signType;
    public String msg;
    public String signTime;
}
