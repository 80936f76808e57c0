/*
 * Carries the five identifiers a child screen needs to load a work order, passed as a Parcelable.
 * getType and getStatus repeat DisposeGDBean's tables, so the same processType and processTask
 * give the same codes on both sides. If a code changes in one class, it must change in the other
 * too.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 *
 * 发跳转给子页面的参数实体
 */

public class DisposeGDParam implements Parcelable{

    public String taskId;//任务ID
    public String processInstanceId;//流程实例ID（工单编号）
    public String processType;//流程类型编码
    public String processTask;//流程任务名称
    public String areaCode;//服务区域编码

    /**
     * Stores each argument as given, with no checks. Any of them may be null.
     */
    public DisposeGDParam(String taskId, String processInstanceId, String processType, String processTask, String areaCode) {
        this.taskId = taskId;
        this.processInstanceId = processInstanceId;
        this.processType = processType;
        this.processTask = processTask;
        this.areaCode = areaCode;
    }

    /**
     * Reads in the same order writeToParcel writes: taskId, processInstanceId, processType,
     * processTask, areaCode.
     */
    protected DisposeGDParam(Parcel in) {
        this.taskId = in.readString();
        this.processInstanceId = in.readString();
        this.processType = in.readString();
        this.processTask = in.readString();
        this.areaCode = in.readString();
    }

    public static final Creator<DisposeGDParam> CREATOR = new Creator<DisposeGDParam>() {
        @Override
        public DisposeGDParam createFromParcel(Parcel source) {
            return new DisposeGDParam(source);
        }

        @Override
        public DisposeGDParam[] newArray(int size) {
            return new DisposeGDParam[size];
        }
    };

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor above.
        dest.writeString(this.taskId);
        dest.writeString(this.processInstanceId);
        dest.writeString(this.processType);
        dest.writeString(this.processTask);
        dest.writeString(this.areaCode);
    }

    /**
     * Uses the same table as DisposeGDBean.getType. For example, "5" gives 17, and any unlisted
     * code or null gives -1.
     */
    public int getType(){
        int f = -1;
        if (!TextUtils.isEmpty(processType) && "3".equals(processType)){
            return 21;
        }else if (!TextUtils.isEmpty(processType) && "2".equals(processType))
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
     * Uses the same table as DisposeGDBean.getStatus. The two visit-related task names give 23 and
     * 24, while the other seven give values from 272 to 278. Unmatched names give -1.
     */
    public int getStatus(){
        int f = -1;
        if (!TextUtils.isEmpty(processTask) && "待接单".equals(processTask)){
            return 272;
        }else if (!TextUtils.isEmpty(processTask) && "已接单".equals(processTask))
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
}
