/*
 * Holds one work order and carries it between Android components as a Parcelable. Instances are
 * built in four ways: empty, from a parcel through CREATOR, from a GongDanTianJiaJiLuBean, or from
 * an OfflineBean. Each source copies a different subset of fields and leaves the rest null.
 * getType and getStatus turn the process type code and task name into fixed integer codes.
 * getCreateTimeLong turns the creation-time text into epoch milliseconds.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.employee.ygf.nModle.projectUtils.ListUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 *
 * 工单具体信息 实体
 */

public class DisposeGDBean implements Parcelable {


    /**
     * taskId : 任务ID
     * processInstanceId : 流程实例ID（工单编号）
     * serviceInfo : 服务详情
     * imgUrls : 服务图片地址
     * serviceAddress : 服务地址
     * serviceItemNames : 服务项目名称
     * serviceAreaName : 服务区域名称
     * processName : 流程名称
     * processTask : 流程任务名称
     * processType : 流程类型编码
     * customerName : 客户姓名
     * customerTelephone : 客户电话
     * createUserTelephone
     * areaCode : 服务区域编码
     * historyTaskList ：历史任务信息
     */

    public String taskId;
    public String processInstanceId;
    public String createTime;
    public String finishTime;
    public String serviceInfo;
    public List<String> imgUrls;
    public String serviceAddress;
    public String serviceItemNames;
    public String serviceAreaName;
    public String processName;
    public String processTask;
    public String processType;
    public String customerName;
    public String customerTelephone;
    public String createName;
    public String areaCode;
    public String createUserTelephone;
    /**
     * Only the OfflineBean constructor sets this list. It is not written to or read from the
     * parcel, so a copy rebuilt by CREATOR has it null.
     */
    public List<HistoryTask> historyTaskList;
    public String isOnTime;
    public String receiptTime;
    public String customerEvaluate;
    public String remarkOrReason;

    /**
     * Leaves every field null.
     */
    public DisposeGDBean() {
    }

    /**
     * Always returns a fresh list, never null. A null or empty imgUrls yields an empty list, and
     * adding to the result does not change the field.
     */
    public List<String> getImgUrls() {
        List<String> list = new ArrayList<>();
        if (!ListUtils.isEmpty(imgUrls))list.addAll(imgUrls);
        return list;
    }


    /**
     * Android uses this to rebuild instances from a parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<DisposeGDBean> CREATOR = new Creator<DisposeGDBean>() {
        @Override
        public DisposeGDBean createFromParcel(Parcel source) {
            return new DisposeGDBean(source);
        }

        @Override
        public DisposeGDBean[] newArray(int size) {
            return new DisposeGDBean[size];
        }
    };

    /**
     * Reads must follow the exact order of writeToParcel. isOnTime and receiptTime sit right after
     * serviceAreaName, not in declaration order, and moving any read on one side only would shift
     * every later field.
     */
    protected DisposeGDBean(Parcel in) {
        this.taskId = in.readString();
        this.processInstanceId = in.readString();
        this.createTime = in.readString();
        this.finishTime = in.readString();
        this.serviceInfo = in.readString();
        // A list written as null by writeStringList comes back as null here.
        this.imgUrls = in.createStringArrayList();
        this.serviceAddress = in.readString();
        this.serviceItemNames = in.readString();
        this.serviceAreaName = in.readString();
        this.isOnTime = in.readString();
        this.receiptTime = in.readString();
        this.processName = in.readString();
        this.processTask = in.readString();
        this.processType = in.readString();
        this.customerName = in.readString();
        this.customerTelephone = in.readString();
        this.createName = in.readString();
        this.createUserTelephone = in.readString();
        this.customerEvaluate = in.readString();
        this.remarkOrReason = in.readString();
        this.areaCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor. Add or reorder fields in
        // both places together.
        dest.writeString(this.taskId);
        dest.writeString(this.processInstanceId);
        dest.writeString(this.createTime);
        dest.writeString(this.finishTime);
        dest.writeString(this.serviceInfo);
        dest.writeStringList(this.imgUrls);
        dest.writeString(this.serviceAddress);
        dest.writeString(this.serviceItemNames);
        dest.writeString(this.serviceAreaName);
        dest.writeString(this.isOnTime);
        dest.writeString(this.receiptTime);
        dest.writeString(this.processName);
        dest.writeString(this.processTask);
        dest.writeString(this.processType);
        dest.writeString(this.customerName);
        dest.writeString(this.customerTelephone);
        dest.writeString(this.createName);
        dest.writeString(this.createUserTelephone);
        dest.writeString(this.customerEvaluate);
        dest.writeString(this.remarkOrReason);
        dest.writeString(this.areaCode);
    }

    /**
     * Maps processType to a type code: "3" gives 21, "2" gives 19, "4" gives 20, "1" gives 18 and
     * "5" gives 17. Null, empty or any other value gives -1. DisposeGDParam keeps the same table.
     */
    public int getType() {
        int f = -1;
        if (!TextUtils.isEmpty(processType) && "3".equals(processType)) {
            return 21;
        } else if (!TextUtils.isEmpty(processType) && "2".equals(processType))
            return 19;
        else if (!TextUtils.isEmpty(processType) && "4".equals(processType))
            return 20;
        else if (!TextUtils.isEmpty(processType) && "1".equals(processType))
            return 18;
        else if (!TextUtils.isEmpty(processType) && "5".equals(processType))
            return 17;
        else
            return f;
    }

    /**
     * Maps the processTask name to a status code by exact string match. The seven task names in
     * the first and last branches give 272 to 278, the two visit-related names give 23 and 24, and
     * anything else, including null, gives -1. For example, "已取消" returns 276.
     */
    public int getStatus() {
        int f = -1;
        if (!TextUtils.isEmpty(processTask) && "待接单".equals(processTask)) {
            return 272;
        } else if (!TextUtils.isEmpty(processTask) && "已接单".equals(processTask))
            return 273;
        else if (!TextUtils.isEmpty(processTask) && "待料中".equals(processTask))
            return 274;
        else if (!TextUtils.isEmpty(processTask) && "已完成".equals(processTask))
            return 275;
        else if (!TextUtils.isEmpty(processTask) && "已审核".equals(processTask))
            return 277;
        else if (!TextUtils.isEmpty(processTask) && "待审核".equals(processTask))
            return 278;
        else if (!TextUtils.isEmpty(processTask) && "待回访".equals(processTask))
            return 23;
        else if (!TextUtils.isEmpty(processTask) && "已回访".equals(processTask))
            return 24;
        else if (!TextUtils.isEmpty(processTask) && "已取消".equals(processTask))
            return 276;
        else
            return f;
    }

    /**
     * processType and the two IDs go through String.valueOf. A numeric processType of 3 becomes
     * "3", which getType then maps to 21. Fields not copied here, such as finishTime,
     * serviceAreaName and areaCode, stay null.
     */
    public DisposeGDBean(GongDanTianJiaJiLuBean bean){
        this.taskId = String.valueOf(bean.taskId);
        this.processInstanceId = String.valueOf(bean.processInstanceId);
        this.createTime = bean.createTime;
        this.serviceInfo = bean.serviceInfo;
        // Arrays.asList returns a fixed-size list backed by the source array, so adding to this
        // field throws UnsupportedOperationException. getImgUrls avoids this by copying it.
        this.imgUrls = bean.imgUrls==null?new ArrayList<String>(): Arrays.asList(bean.imgUrls);
        this.serviceAddress = bean.serviceAddress;
        this.serviceItemNames = bean.serviceItemNames;
        this.isOnTime = bean.isOnTime;
        this.processName = bean.processName;
        this.processTask = bean.processTask;
        this.processType = String.valueOf(bean.processType);
        this.customerName = bean.customerName;
        this.customerTelephone = bean.customerTelephone;
    }

    /**
     * Copies from the offline record, including areaCode, createName and the history list. The
     * history list is assigned by reference, not copied. processType is turned into text with
     * String.valueOf, just as in the other converting constructor.
     */
    public DisposeGDBean(OfflineBean bean){
        this.taskId = bean.realmGet$taskId();
        this.processInstanceId = bean.realmGet$processInstanceId();
        this.createTime = bean.realmGet$createTime();
        this.serviceInfo = bean.realmGet$serviceInfo();
        this.imgUrls = ListUtils.realmToString(bean.realmGet$imgUrls());
        this.historyTaskList = bean.realmGet$historyTaskList();
        this.serviceAddress = bean.realmGet$serviceAddress();
        this.serviceAreaName = bean.realmGet$serviceAreaName();
        this.serviceItemNames = bean.realmGet$serviceItemNames();
        this.isOnTime = bean.realmGet$isOnTime();
        this.processName = bean.realmGet$processName();
        this.processTask = bean.realmGet$processTask();
        this.processType = String.valueOf(bean.realmGet$processType());
        this.customerName = bean.realmGet$customerName();
        this.customerTelephone = bean.realmGet$customerTelephone();
        this.areaCode = bean.realmGet$areaCode();
        this.createUserTelephone = bean.realmGet$createUserTelephone();
        this.createName = bean.realmGet$createName();
    }

    /**
     * 获取创建时间
     * createTime 格式是  "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public long getCreateTimeLong() {
        try {
            if (TextUtils.isEmpty(createTime))
                return 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(createTime);
            if (null == date)
                return 0;
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
