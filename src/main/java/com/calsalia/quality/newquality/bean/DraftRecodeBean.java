/*
 * Holds one draft quality-check record and makes it Parcelable: task data, the checked item's
 * score and status, attachments, problem tags and detail-page settings. The Parcel constructor and
 * writeToParcel move every field through the parcel in one fixed sequence, which is not the order
 * the fields are declared in. CREATOR is how the framework reaches that constructor. A second
 * constructor seeds a draft from a single captured URL. All other state goes through plain getters
 * and setters, with no checks and no copying.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.ArrayList;

/**
 * @功能:草稿池数据类
 */
public class DraftRecodeBean implements Parcelable {
    private String focusId;// 功能点
    private String pageTitle;//当前页面标题

    private String taskId;//任务ID
    private String taskName;//任务名称
    private String taskCode;//任务编码
    private String planEndTime;//计划结束日期
    private String taskResponsiblePerson;//责任人
    private String exeUserId;
    private String regionId;
    private String limitTime;
    private String taskMemo;//描述
    private double itemScore;

    private String qualityItemId;//质检点的ID
    private String taskItemId;//连接质检标准和质检任务关联项。
    /**
     * Nothing in this class ties deductScore to itemScore or limits either value; both are set
     * freely and parceled as doubles.
     */
    private double deductScore;//扣分
    /**
     * Nothing checks the value against the listed codes, and a bean built by a public constructor
     * holds 0, which is none of them.
     */
    private int status;//状态1合格、2不合格、3小结果
    private String qualityItemMemo;//备注

    /**
     * Stays null unless set, or unless the URL constructor builds it. A null list survives
     * parceling as null, because writeTypedList records it as missing and createTypedArrayList
     * returns null for that.
     */
    private ArrayList<AttachBean> attachList;
    private ArrayList<ProblemTagBean> problemTagList;
    private long timeStamp;
    private String taskTypeCode;

    // 详情页必备数据
    private String problemMemo; // 问题描述：下发详情
    private ProblemTagBean problemTagBean; // 类型标签：下发详情
    /**
     * The true default holds only for beans built by the public constructors; the Parcel
     * constructor overwrites it with whatever byte was written.
     */
    private boolean showSaveBtn = true; // 是否显示暂存按钮：标识当前操作关联的单当前状态是否可暂存
    private int regionFlag;
    private int orderTypeFlag; // 工单的类型 0 下发工单  1 接收工单
    /**
     * Like showSaveBtn, this "1" default applies only to the public constructors; after
     * unparceling, the field holds the written string, which may be null.
     */
    private String treatType = "1"; // 1 直接下发 2 专业下发
    private String location; // 问题描述位置
    private long associationTimeStamp;//标记专业整改任务关联的采集时间戳
    /**
     * The nested tree type must itself be Parcelable with a CREATOR, since the list is written
     * with writeTypedList and rebuilt with createTypedArrayList.
     */
    private ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> qualityItemTreeVoList;
    private boolean problemItem;

    public DraftRecodeBean() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them. A Parcel carries no field
     * names, so adding, removing or moving a field on one side only shifts every later value. For
     * example, swapping the taskItemId and qualityItemId reads here would silently exchange those
     * two IDs.
     */
    protected DraftRecodeBean(Parcel in) {
        focusId = in.readString();
        pageTitle = in.readString();
        taskId = in.readString();
        taskItemId = in.readString();
        qualityItemId = in.readString();
        planEndTime = in.readString();
        taskName = in.readString();
        exeUserId = in.readString();
        regionId = in.readString();
        taskResponsiblePerson = in.readString();
        taskCode = in.readString();
        taskMemo = in.readString();
        taskTypeCode = in.readString();
        qualityItemMemo = in.readString();
        problemMemo = in.readString();
        status = in.readInt();
        deductScore = in.readDouble();
        itemScore = in.readDouble();
        timeStamp = in.readLong();
        attachList = in.createTypedArrayList(AttachBean.CREATOR);
        problemTagList = in.createTypedArrayList(ProblemTagBean.CREATOR);
        // The ProblemTagBean class loader is passed so the class named in the parcel can be
        // resolved; a null bean written by writeParcelable comes back null.
        problemTagBean = in.readParcelable(ProblemTagBean.class.getClassLoader());
        limitTime = in.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        showSaveBtn = in.readByte() != 0;
        regionFlag = in.readInt();
        orderTypeFlag = in.readInt();
        treatType = in.readString();
        location = in.readString();
        associationTimeStamp = in.readLong();
        qualityItemTreeVoList=in.createTypedArrayList(QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.CREATOR);
        problemItem=in.readByte()!=0;
    }

    /**
     * When attachUrl is non-empty, builds a draft with a one-element attachList. The AttachBean
     * gets the given location, attach type 1 and the current time in milliseconds. For a null or
     * empty URL it returns early and attachList stays null. The location argument goes onto the
     * attachment only, so this bean's own location field stays null either way.
     */
    public DraftRecodeBean(String location, String attachUrl) {
        if (TextUtils.isEmpty(attachUrl)) {
            return;
        }
        ArrayList<AttachBean> qualityPoint = new ArrayList<>();
        AttachBean attachBean = new AttachBean();
        attachBean.setLocationTime(System.currentTimeMillis());
        attachBean.setLocation(location);
        attachBean.setAttachType(1);
        attachBean.setUrl(attachUrl);
        qualityPoint.add(attachBean);
        this.attachList = qualityPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(focusId);
        dest.writeString(pageTitle);
        dest.writeString(taskId);
        dest.writeString(taskItemId);
        dest.writeString(qualityItemId);
        dest.writeString(planEndTime);
        dest.writeString(taskName);
        dest.writeString(exeUserId);
        dest.writeString(regionId);
        dest.writeString(taskResponsiblePerson);
        dest.writeString(taskCode);
        dest.writeString(taskMemo);
        dest.writeString(taskTypeCode);
        dest.writeString(qualityItemMemo);
        dest.writeString(problemMemo);
        dest.writeInt(status);
        dest.writeDouble(deductScore);
        dest.writeDouble(itemScore);
        dest.writeLong(timeStamp);
        // Each typed list is written as a count followed by each element's own writeToParcel
        // output, so AttachBean, ProblemTagBean and the tree item type all have to stay
        // Parcelable.
        dest.writeTypedList(attachList);
        dest.writeTypedList(problemTagList);
        dest.writeParcelable(problemTagBean, flags);
        dest.writeString(limitTime);
        dest.writeByte((byte) (showSaveBtn ? 1 : 0));
        dest.writeInt(regionFlag);
        dest.writeInt(orderTypeFlag);
        dest.writeString(treatType);
        dest.writeString(location);
        dest.writeLong(associationTimeStamp);
        dest.writeTypedList(qualityItemTreeVoList);
        dest.writeByte((byte) (problemItem ? 1 : 0));
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of the requested size with every
     * slot null.
     */
    public static final Creator<DraftRecodeBean> CREATOR = new Creator<DraftRecodeBean>() {
        @Override
        public DraftRecodeBean createFromParcel(Parcel in) {
            return new DraftRecodeBean(in);
        }

        @Override
        public DraftRecodeBean[] newArray(int size) {
            return new DraftRecodeBean[size];
        }
    };

    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getQualityItemMemo() {
        return qualityItemMemo;
    }

    public void setQualityItemMemo(String qualityItemMemo) {
        this.qualityItemMemo = qualityItemMemo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(double deductScore) {
        this.deductScore = deductScore;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null. A caller that adds or
     * removes attachments changes this draft directly; the setter likewise keeps the caller's list
     * as is.
     */
    public ArrayList<AttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<AttachBean> attachList) {
        this.attachList = attachList;
    }

    /**
     * Returns the stored tag list, not a copy, so edits through it change the draft; it is null
     * until set or unparceled.
     */
    public ArrayList<ProblemTagBean> getProblemTagList() {
        return problemTagList;
    }

    public void setProblemTagList(ArrayList<ProblemTagBean> problemTagList) {
        this.problemTagList = problemTagList;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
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

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskMemo() {
        return taskMemo;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public String getProblemMemo() {
        return problemMemo;
    }

    public void setProblemMemo(String problemMemo) {
        this.problemMemo = problemMemo;
    }

    public ProblemTagBean getProblemTagBean() {
        return problemTagBean;
    }

    public void setProblemTagBean(ProblemTagBean problemTagBean) {
        this.problemTagBean = problemTagBean;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public boolean isShowSaveBtn() {
        return showSaveBtn;
    }

    public void setShowSaveBtn(boolean showSaveBtn) {
        this.showSaveBtn = showSaveBtn;
    }

    public int getRegionFlag() {
        return regionFlag;
    }

    public void setRegionFlag(int regionFlag) {
        this.regionFlag = regionFlag;
    }

    public int getOrderTypeFlag() {
        return orderTypeFlag;
    }

    public void setOrderTypeFlag(int orderTypeFlag) {
        this.orderTypeFlag = orderTypeFlag;
    }

    public String getTreatType() {
        return treatType;
    }

    public void setTreatType(String treatType) {
        this.treatType = treatType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getAssociationTimeStamp() {
        return associationTimeStamp;
    }

    public void setAssociationTimeStamp(long associationTimeStamp) {
        this.associationTimeStamp = associationTimeStamp;
    }

    public ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> getQualityItemTreeVoList() {
        return qualityItemTreeVoList;
    }

    public void setQualityItemTreeVoList(ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> qualityItemTreeVoList) {
        this.qualityItemTreeVoList = qualityItemTreeVoList;
    }

    public boolean isProblemItem() {
        return problemItem;
    }

    public void setProblemItem(boolean problemItem) {
        this.problemItem = problemItem;
    }
}
