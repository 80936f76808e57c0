package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class BaoXiuGongDanTijiaoBean implements Serializable {

    public String complaintUserName;    //客户名称
    public String communityId;          //小区id
    public String communityName;        //小区name
    public String address;              //地址
    public String customerTelephone;    //手机号
    public String customerName;         //联系人
    public String complaintObject;      //设备名称carParkName车位
    /**
     * A long, while the other ids here are strings.
     */
    public long complaintSource;        //投诉来源
    public String complaintType;        //投诉大类别
    public String userId;               //客服id
    public String userName;             //客服名称
    public String nextProcesser;        //下一步处理人id
    public String nextProcesserName;    //下一步处理人name
    public int priority;                //服务来源  17维修  20投诉
    public String areaCode;             //支付用
    public String serviceItemId;        //支付用服务项目id
    public String serviceAddress;       //支付用详细地址
    public String serviceAddressDetail; //支付用详细地址 备注
    public String serviceInfo;          //智能设备id


    /**
     * Every element must itself be Serializable, or serializing this bean throws
     * NotSerializableException.
     */
    public List<CaoGaoXiangListBean.ImgUrlIds> tupian;  //图片


    /**
     * Separate from tupian. Nothing here keeps the two in step.
     */
    public String uploadImages;
    public String fromSource;
    public long caogaoID;
}
