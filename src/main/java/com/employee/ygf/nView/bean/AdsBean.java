/*
 * Plain field holder for an advertisement entry. Start and end are each split into a date string
 * and a time string, and createTime and updateTime are kept as longs; the class has no
 * serialization interface.
 */
package com.employee.ygf.nView.bean;

public class AdsBean {

    public String endTimeHMS;
    public String endTimeYMD;
    public int id;
    public int ifOpen;
    public int status;
    public int isDelete;
    public int orderNum;
    public long createTime;
    public int createUserId;
    public String createUserName;
    public long updateTime;
    public int updateUserId;
    public String updateUserName;
    public int version;
    public String updateUUID;
    public String taskName;
    public int taskType;
    public String adverImg;
    public int adverImgId;
    public String adverImgUrl;
    public int loadTime;
    public String startTimeHMS;
    public String startTimeYMD;
    public int jumpType;

}
