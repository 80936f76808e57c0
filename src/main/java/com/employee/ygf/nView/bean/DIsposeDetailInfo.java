/*
 * Detail of one work order, made parcelable, with helpers that turn text codes into the app's
 * integer constants. getType maps processType "1" to "5" onto fixed ints, and getStatus maps the
 * Chinese status label in processTask onto others. Both return -1 for null, empty or unknown
 * values. getImgUrls hands out a fresh list rather than the field itself. Parceling writes and
 * reads eighteen fields in one shared order, with processType placed after serviceInfo instead of
 * at its declaration position.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.employee.ygf.nModle.projectUtils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DIsposeDetailInfo implements Parcelable {
    public String taskId;//taskid  用于  领取 完成
    public String processInstanceId;//执行id  用户 历史流程
    public String serviceItemNames;//服务 项目
    public String serviceAreaName;//服务区域
    public String processName;//服务 类型
    public String createTime;//记录时间
    public String processType;//工单类型  1:报事 2：报修 3：维修 4：保养 5：巡检
    public String receiptTime;//工单的接单时间
    public List<String> imgUrls;
    public String serviceAddress;//详细 地址
    public String serviceInfo;//服务 项目
    /**
     * Read by getStatus, which compares the whole string with equals, so the label must match one
     * of its literals exactly.
     */
    public String processTask;//状态
    public String customerName;//客户 名称
    public String customerTelephone;//客户电话
    public String createName;//记录人
    public String createUserTelephone;//记录人 电话
    public String areaCode;//追溯码
    public String isOnTime;//是否准时

    /**
     * @return 工单类型 int 类型
     * 1、新增工单——报事
     * 2、新增工单——报修
     * 3、新增工单——维修
     * 4、新增工单——保养
     * 5、新增工单——巡检
     */

    public int getType() {
        //3、新增工单——维修
        if (!TextUtils.isEmpty(processType) && "3".equals(processType))
            return 21;
            //2、新增工单——报修
        else if (!TextUtils.isEmpty(processType) && "2".equals(processType))
            return 19;
            //4、新增工单——保养
        else if (!TextUtils.isEmpty(processType) && "4".equals(processType))
            return 20;
            //1、新增工单——报事
        else if (!TextUtils.isEmpty(processType) && "1".equals(processType))
            return 18;
            //5、新增工单——巡检
        else if (!TextUtils.isEmpty(processType) && "5".equals(processType))
            return 17;
        else
            return -1;
    }

    /**
     * Each branch compares the whole label. Extra spaces or other wording fall through to -1.
     * "待料中" gives 274 and "已审核" gives 277, while 待回访 and 已回访 give 23 and 24, unlike the 272–278
     * values of the other labels.
     */
    public int getStatus() {
        // 待接单
        if (!TextUtils.isEmpty(processTask) && "待接单".equals(processTask))
            return 272;
            //2、【已接单】
        else if (!TextUtils.isEmpty(processTask) && "已接单".equals(processTask))
            return 273;
            //3、【待领料】
        else if (!TextUtils.isEmpty(processTask) && "待料中".equals(processTask))
            return 274;
            //4、【已完成】
        else if (!TextUtils.isEmpty(processTask) && "已完成".equals(processTask))
            return 275;
            //5、【已审批】
        else if (!TextUtils.isEmpty(processTask) && "已审核".equals(processTask))
            return 277;
            //6、【待审批】
        else if (!TextUtils.isEmpty(processTask) && "待审核".equals(processTask))
            return 278;
            //待回访
        else if(!TextUtils.isEmpty(processTask) && "待回访".equals(processTask))
            return 23;
            //已回访
        else if(!TextUtils.isEmpty(processTask) && "已回访".equals(processTask))
            return 24;
        else if(!TextUtils.isEmpty(processTask) && "已取消".equals(processTask))
            return 276;
        // Reached for null, empty or unrecognised labels, the same sentinel getType returns.
        return -1;
    }

    /**
     * Leaves every field null.
     */
    public DIsposeDetailInfo() {
    }
    /**
     * Copies into a new ArrayList, so callers can change the result without touching imgUrls. When
     * ListUtils reports the field empty, the result is an empty list; the method never returns
     * null.
     */
    public List<String> getImgUrls() {
        List<String> list = new ArrayList();
        if (!ListUtils.isEmpty(imgUrls)) {
            list.addAll(imgUrls);
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.processInstanceId);
        dest.writeString(this.serviceItemNames);
        dest.writeString(this.serviceAreaName);
        dest.writeString(this.processName);
        dest.writeString(this.createTime);
        dest.writeString(this.receiptTime);
        // writeStringList stores a count followed by each string; createStringArrayList in the
        // constructor mirrors it and gives null back for a null list.
        dest.writeStringList(this.imgUrls);
        dest.writeString(this.serviceAddress);
        dest.writeString(this.serviceInfo);
        // processType is written here, after serviceInfo, and the constructor reads it at the same
        // spot; moving either side alone would swap values.
        dest.writeString(this.processType);
        dest.writeString(this.processTask);
        dest.writeString(this.customerName);
        dest.writeString(this.customerTelephone);
        dest.writeString(this.createName);
        dest.writeString(this.createUserTelephone);
        dest.writeString(this.areaCode);
        dest.writeString(this.isOnTime);
    }

    protected DIsposeDetailInfo(Parcel in) {
        this.taskId = in.readString();
        this.processInstanceId = in.readString();
        this.serviceItemNames = in.readString();
        this.serviceAreaName = in.readString();
        this.processName = in.readString();
        this.createTime = in.readString();
        this.receiptTime = in.readString();
        this.imgUrls = in.createStringArrayList();
        this.serviceAddress = in.readString();
        this.serviceInfo = in.readString();
        this.processType = in.readString();
        this.processTask = in.readString();
        this.customerName = in.readString();
        this.customerTelephone = in.readString();
        this.createName = in.readString();
        this.createUserTelephone = in.readString();
        this.areaCode = in.readString();
        this.isOnTime = in.readString();
    }

    /**
     * Used by the platform to rebuild work-order details and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<DIsposeDetailInfo> CREATOR = new Parcelable.Creator<DIsposeDetailInfo>() {
        @Override
        public DIsposeDetailInfo createFromParcel(Parcel source) {
            return new DIsposeDetailInfo(source);
        }

        @Override
        public DIsposeDetailInfo[] newArray(int size) {
            return new DIsposeDetailInfo[size];
        }
    };
}
