/*
 * Serializable record of one work-order entry. It holds the process name, task and type, an
 * on-time marker, service text, offline image URLs, material names, creation time, address,
 * customer name and phone, area name, and the process instance and task ids.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class GongDanTianJiaJiLuBean implements Serializable {
    public String processName;//申请事项
    public String processTask;//申请类型
    public  int processType/* 工单类型 */;
    public String isOnTime;
    public String serviceInfo;//服务信息
    public String[] imgUrls;//线下图
    public String serviceItemNames;//材料名字
    public String createTime ;//发起时间
    public String serviceAddress ;
    public String customerName ;//客户姓名
    public String customerTelephone ;//客户电话
    public String serviceAreaName ;
    public long processInstanceId ;
    public long taskId ;/*工单*/

    public GongDanTianJiaJiLuBean() {
    }
}
