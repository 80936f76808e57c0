/*
 * Holds one task template record as plain fields with getters and setters, and lets it be passed
 * between Android components as a Parcelable. Callers fill it through the no-argument constructor
 * and setters. writeToParcel flattens every field in a fixed sequence, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads that same sequence back. The two
 * sides share nothing but that sequence, so a field added, removed or retyped must change in both
 * methods at the same position. No method checks or converts values: strings may stay null and
 * ints default to 0.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every accessor only reads or assigns its field, so any meaning of the int codes such as
 * routinePattern, leadType, isUrgent or status is set by the code that fills the bean.
 */
public class QmTaskTemplateBean implements Parcelable {

    private String rouTemplateId;
    private String taskTypeCode;
    private String rouTemplateName;
    private String taskTitle;
    private String beginDate;
    private String endDate;
    private int routinePattern;
    private String beginTime;
    private String endTime;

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

    public String getRouTemplateName() {
        return rouTemplateName;
    }

    public void setRouTemplateName(String rouTemplateName) {
        this.rouTemplateName = rouTemplateName;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getRoutinePattern() {
        return routinePattern;
    }

    public void setRoutinePattern(int routinePattern) {
        this.routinePattern = routinePattern;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPatternDay() {
        return patternDay;
    }

    public void setPatternDay(String patternDay) {
        this.patternDay = patternDay;
    }

    public String getLeadTypePre() {
        return leadTypePre;
    }

    public void setLeadTypePre(String leadTypePre) {
        this.leadTypePre = leadTypePre;
    }

    public int getLeadType() {
        return leadType;
    }

    public void setLeadType(int leadType) {
        this.leadType = leadType;
    }

    public String getRoutineContent() {
        return routineContent;
    }

    public void setRoutineContent(String routineContent) {
        this.routineContent = routineContent;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }

    public int getIntervalLong() {
        return intervalLong;
    }

    public void setIntervalLong(int intervalLong) {
        this.intervalLong = intervalLong;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * These fields sit below the accessors but are ordinary instance fields. Where a field is
     * declared has no effect on parcel layout, which writeToParcel alone fixes.
     */
    private String patternDay;
    private int leadType;
    private String leadTypePre;
    private String routineContent;
    private int isUrgent;
    private int intervalLong;

    private int status;
    private String createUserId;
    private String createTime;
    private String updateUserId;
    private String updateTime;
    private String organId;



    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getScoreConfig() {
        return scoreConfig;
    }

    public void setScoreConfig(String scoreConfig) {
        this.scoreConfig = scoreConfig;
    }

    /**
     * taskDate and scoreConfig are parcelled after organId and before isSelect, in both
     * writeToParcel and the Parcel constructor.
     */
    private String taskDate;
    private String scoreConfig;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * isSelect is parcelled like the data fields, so a selection flag set before writing survives
     * the round trip.
     */
    private boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rouTemplateId);
        dest.writeString(this.taskTypeCode);
        dest.writeString(this.rouTemplateName);
        dest.writeString(this.taskTitle);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.routinePattern);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.patternDay);
        // leadTypePre is written before leadType here, though declared after it. The Parcel
        // constructor reads in this same order, which is what keeps the two values from swapping.
        dest.writeString(this.leadTypePre);
        dest.writeInt(this.leadType);
        dest.writeString(this.routineContent);
        dest.writeInt(this.isUrgent);
        dest.writeInt(this.intervalLong);
        dest.writeInt(this.status);
        dest.writeString(this.createUserId);
        dest.writeString(this.createTime);
        dest.writeString(this.updateUserId);
        dest.writeString(this.updateTime);
        dest.writeString(this.organId);
        dest.writeString(this.taskDate);
        dest.writeString(this.scoreConfig);
        // A Parcel in this code has no boolean write, so the flag goes out as a byte: true becomes
        // 1 and false becomes 0.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every string null, every int 0 and isSelect false until setters are called.
     */
    public QmTaskTemplateBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly. One step out of place, such as reading leadType
     * before leadTypePre, shifts every later value into the wrong field, or fails where an int and
     * a string do not line up.
     */
    protected QmTaskTemplateBean(Parcel in) {
        this.rouTemplateId = in.readString();
        this.taskTypeCode = in.readString();
        this.rouTemplateName = in.readString();
        this.taskTitle = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.routinePattern = in.readInt();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.patternDay = in.readString();
        this.leadTypePre = in.readString();
        this.leadType = in.readInt();
        this.routineContent = in.readString();
        this.isUrgent = in.readInt();
        this.intervalLong = in.readInt();
        this.status = in.readInt();
        this.createUserId = in.readString();
        this.createTime = in.readString();
        this.updateUserId = in.readString();
        this.updateTime = in.readString();
        this.organId = in.readString();
        this.taskDate = in.readString();
        this.scoreConfig = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true and 0
        // reads back as false.
        this.isSelect = in.readByte() != 0;
    }

    /**
     * The platform finds this factory by the public static final field named CREATOR. Renaming it
     * or making it non-static stops instances from being rebuilt from a parcel.
     */
    public static final Parcelable.Creator<QmTaskTemplateBean> CREATOR = new Parcelable.Creator<QmTaskTemplateBean>() {
        @Override
        public QmTaskTemplateBean createFromParcel(Parcel source) {
            return new QmTaskTemplateBean(source);
        }

        @Override
        public QmTaskTemplateBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The platform fills
            // it when it unparcels an array of this type.
            return new QmTaskTemplateBean[size];
        }
    };
}
