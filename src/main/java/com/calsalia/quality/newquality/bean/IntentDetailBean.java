/*
 * Collects task-detail parameters in a Parcelable form: task identity and timing, patrol point and
 * route template, executor, region, three int flags, a boolean and an optional
 * QualityStandardBean. The Parcel constructor and writeToParcel move all eighteen fields in one
 * matching sequence, and CREATOR connects the framework to that constructor. Everything else is
 * getters and setters that store values without checks.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @功能:传参实体类
 */
public class IntentDetailBean implements Parcelable {

    private String currentTime;// 时间
    private String planEndTime;// 计划结束日期

    private String taskId;//任务ID
    private String taskName;//任务名称
    private String taskCode;//任务编码
    private String taskTypeCode;
    private String rouTemplateId;//巡检点路由模板的ID
    private String taskPointId;//巡检点ID
    private String taskPointName;//巡检点名称
    private String exeUserId;//执行人ID
    private String regionId;
    private String taskMemo;//描述
    private String taskResponsiblePerson;//责任人
    private boolean isStandard;//来标识是否是巡检标准来的数据，规范:false 非规范:true
    private QualityStandardBean standardBean;//巡检非规范（获取的是cacheKey）
    /**
     * Held as an int even with its is- prefix; its getter is getIsQualified, and no value range is
     * enforced.
     */
    private int isQualified;
    private int configFlag;//是否是执行新接口
    private int scanCode;//是否是行内巡检(云帮办的是否是扫码来的下发巡检，0是,1是扫码)

    public IntentDetailBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. taskCode and taskId come near
     * the end, after the scanCode int, not in declaration order. Because parceling is purely
     * positional, both methods have to change together, or every field after the change reads the
     * wrong bytes.
     */
    protected IntentDetailBean(Parcel in) {
        currentTime = in.readString();
        planEndTime = in.readString();
        taskName = in.readString();
        exeUserId = in.readString();
        rouTemplateId = in.readString();
        taskTypeCode = in.readString();
        taskPointId = in.readString();
        taskPointName = in.readString();
        regionId = in.readString();
        taskResponsiblePerson = in.readString();
        // One byte per boolean: 1 for true and 0 for false when written, and any nonzero byte
        // reads back as true.
        isStandard = in.readByte() != 0;
        isQualified = in.readInt();
        scanCode = in.readInt();
        taskCode = in.readString();
        taskId = in.readString();
        taskMemo = in.readString();
        configFlag = in.readInt();
        // Read last, using QualityStandardBean's class loader so the parceled class can be
        // resolved; a null standardBean written by writeParcelable comes back null.
        standardBean = in.readParcelable(QualityStandardBean.class.getClassLoader());
    }

    /**
     * Used by the framework to unparcel. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<IntentDetailBean> CREATOR = new Creator<IntentDetailBean>() {
        @Override
        public IntentDetailBean createFromParcel(Parcel in) {
            return new IntentDetailBean(in);
        }

        @Override
        public IntentDetailBean[] newArray(int size) {
            return new IntentDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currentTime);
        dest.writeString(planEndTime);
        dest.writeString(taskName);
        dest.writeString(exeUserId);
        dest.writeString(rouTemplateId);
        dest.writeString(taskTypeCode);
        dest.writeString(taskPointId);
        dest.writeString(taskPointName);
        dest.writeString(regionId);
        dest.writeString(taskResponsiblePerson);
        dest.writeByte((byte) (isStandard ? 1 : 0));
        dest.writeInt(isQualified);
        dest.writeInt(scanCode);
        dest.writeString(taskCode);
        dest.writeString(taskId);
        dest.writeString(taskMemo);
        dest.writeInt(configFlag);
        dest.writeParcelable(standardBean, flags);
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public String getRouTemplateId() {
        return rouTemplateId;
    }

    public void setRouTemplateId(String rouTemplateId) {
        this.rouTemplateId = rouTemplateId;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public String getTaskPointId() {
        return taskPointId;
    }

    public void setTaskPointId(String taskPointId) {
        this.taskPointId = taskPointId;
    }

    public String getTaskPointName() {
        return taskPointName;
    }

    public void setTaskPointName(String taskPointName) {
        this.taskPointName = taskPointName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getTaskResponsiblePerson() {
        return taskResponsiblePerson;
    }

    public void setTaskResponsiblePerson(String taskResponsiblePerson) {
        this.taskResponsiblePerson = taskResponsiblePerson;
    }

    /**
     * Following bean naming, this getter and setStandard expose a property named standard rather
     * than isStandard, which matters to tools that map properties by accessor name.
     */
    public boolean isStandard() {
        return isStandard;
    }

    public void setStandard(boolean standard) {
        isStandard = standard;
    }

    public int getIsQualified() {
        return isQualified;
    }

    public void setIsQualified(int isQualified) {
        this.isQualified = isQualified;
    }

    public QualityStandardBean getStandardBean() {
        return standardBean;
    }

    public void setStandardBean(QualityStandardBean standardBean) {
        this.standardBean = standardBean;
    }

    public int getScanCode() {
        return scanCode;
    }

    public void setScanCode(int scanCode) {
        this.scanCode = scanCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskMemo() {
        return taskMemo;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public int getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(int configFlag) {
        this.configFlag = configFlag;
    }
}
