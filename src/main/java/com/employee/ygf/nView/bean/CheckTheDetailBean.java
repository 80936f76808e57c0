package com.employee.ygf.nView.bean;

/**
 * 审核的详情
 * id: 主键
 * companyName: 企业名称
 * workCome: 工作来源
 * passType: 审核状态 （“1” 待审核，"2" 驳回，"3" 通过） （"101"临时待审，“102” 转为分期待审）
 * phone:手机号
 * sex: 性别
 * idcard:身份证
 * isOwner: 是否认证业主
 * room: 房间(1号厅)
 * dataCome: 数据来源（ ”1“ 代表APP;”2“代表管家）
 * manageId: 审核人id
 * orgId: 员工id
 * checkTime: 审核时间
 * recordName: 录入人
 * cusType: 录入类型，（"1" 新客户录入，"2" 分期客户录入）
 * remark: 备注-目前是审核驳回的原因
 * name: 业主姓名
 * communityId: 小区id
 * communityName:小区名称
 * orgName : 组织
 * editName : 审核人
 */
public class CheckTheDetailBean {

    public int id;
    public String companyName;
    public String workCome;
    /**
     * passType is an int, so the codes above compare as 1, 2, 3, 101 and 102. sex, isOwner,
     * dataCome and cusType stay strings and compare as "1" or "2".
     */
    public int passType;
    public String phone;
    public String sex;
    public String idcard;
    public String isOwner;
    public String room;
    public String dataCome;
    public int manageId;
    public int orgId;
    public long checkTime;
    public String recordName;
    public String cusType;
    public String remark;
    public String name;
    public int communityId;
    public String orgName;
    public String communityName;
    public String editName;
    public String zuName;
    public String passReason;
}
