/*
 * Flat holder of one registration record's details on top of BaseDataBean: person, contact, room,
 * community, travel origin and status values. Numeric fields are ints that read 0 until set, so 0
 * cannot be told apart from a missing value; updateTime alone is a long.
 */
package com.employee.ygf.nView.bean;

public class RegisterRemindDetailsBean extends BaseDataBean {

    public String comeTime;
    public int ifFieldreturn;
    public String createTime;
    public int communityId;
    public int jyjiaId;
    public int orgId;
    public int ifOwner;
    public String communityName;
    public int isDelete;
    public String registerCard;
    public String registerTel;
    public int trafficType;
    public int id;
    public String roomName;
    public int quarantineType;
    public int leaveCityId;
    public String leaveProvinceName;
    public int roomId;
    public String leaveCityName;
    public int leaveAreaId;
    public int status;
    public int registerQrId;
    public int orderNum;
    public String leaveAreaName;
    public int leaveProvinceId;
    public String orgName;
    public String registerName;
    public int version;
    public long updateTime;
    public String effectiveTime;
    public String registerTime;

}
