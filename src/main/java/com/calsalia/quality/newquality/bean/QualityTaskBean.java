/*
 * Holds one quality task as a flat set of fields, with three nested collections for its standards.
 * qualityRespDtoList lists standards directly and itemClsRespDtoList groups them under
 * QualityStandardCategoryBean. qualityItemTreeVoList uses the tree item type from
 * QualitySelectStandardBean, and nothing here keeps the three in step. Every field only stores
 * what it is given; no method derives one value from another.
 */
package com.calsalia.quality.newquality.bean;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条品质任务（列表项与详情共用）；时间均为毫秒字符串，taskTypeCode 1 模板巡检 2 临时标准 3/4 普通任务
 */
public class QualityTaskBean {
    /**
     * taskId and taskCode are separate Strings; nothing here ties one to the other.
     */
    private String taskId;
    private String taskCode;
    private String taskTitle;
    private String taskMemo;
    /**
     * A String, so type codes are compared as text such as "1" and not as ints.
     */
    private String taskTypeCode;
    /**
     * An int, unlike the String type code above.
     */
    private int taskStatus;
    /**
     * isUrgent is an int, not a boolean, so any test must compare its value.
     */
    private int isUrgent;
    /**
     * Kept as text. Comparing two of these times needs a numeric parse, since as strings "999"
     * orders after "1000".
     */
    private String planStartTime;
    private String planEndTime;
    /**
     * Stored beside the plan times as its own value; nothing in this class fills it from the
     * device clock.
     */
    private String currentTime;
    private String regionId;
    private String regionName;
    private String exeUserId;
    private String exeUserName;
    private String createUserName;
    private String rouTemplateId;
    /**
     * leadTime is a String here, while LeadTypesBean.type is an int, so any match between them
     * needs a conversion.
     */
    private String leadTime;
    /**
     * position is a String, not a number.
     */
    private String position;
    private String resultMemo;
    private String orderId;
    /**
     * approvalFlag and configFlag are plain ints with no constants defined in this class.
     */
    private int approvalFlag;
    private int configFlag;
    /**
     * photograph starts false until set.
     */
    private boolean photograph;
    /**
     * score and actualScore are doubles that this class only stores. It does not add them up from
     * the categories or standards.
     */
    private double score;
    private double actualScore;
    /**
     * Attachments use AttachBean from the shared offline library; the list stays null unless set.
     */
    private List<AttachBean> attachDtos;
    private List<QualityStandardBean> qualityRespDtoList;
    /**
     * Each category holds its own qualityRespDtoList, so standards reach this bean through two
     * lists that this class does not link.
     */
    private List<QualityStandardCategoryBean> itemClsRespDtoList;
    /**
     * Declared as ArrayList, so its setter takes only an ArrayList. The element type is nested two
     * levels inside QualitySelectStandardBean.
     */
    private ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> qualityItemTreeVoList;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskMemo() {
        return taskMemo;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public String getExeUserName() {
        return exeUserName;
    }

    public void setExeUserName(String exeUserName) {
        this.exeUserName = exeUserName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getRouTemplateId() {
        return rouTemplateId;
    }

    public void setRouTemplateId(String rouTemplateId) {
        this.rouTemplateId = rouTemplateId;
    }

    public String getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(String leadTime) {
        this.leadTime = leadTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getApprovalFlag() {
        return approvalFlag;
    }

    public void setApprovalFlag(int approvalFlag) {
        this.approvalFlag = approvalFlag;
    }

    public int getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(int configFlag) {
        this.configFlag = configFlag;
    }

    public boolean isPhotograph() {
        return photograph;
    }

    public void setPhotograph(boolean photograph) {
        this.photograph = photograph;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public List<QualityStandardBean> getQualityRespDtoList() {
        return qualityRespDtoList;
    }

    public void setQualityRespDtoList(List<QualityStandardBean> qualityRespDtoList) {
        this.qualityRespDtoList = qualityRespDtoList;
    }

    public List<QualityStandardCategoryBean> getItemClsRespDtoList() {
        return itemClsRespDtoList;
    }

    public void setItemClsRespDtoList(List<QualityStandardCategoryBean> itemClsRespDtoList) {
        this.itemClsRespDtoList = itemClsRespDtoList;
    }

    public ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> getQualityItemTreeVoList() {
        return qualityItemTreeVoList;
    }

    public void setQualityItemTreeVoList(ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> qualityItemTreeVoList) {
        this.qualityItemTreeVoList = qualityItemTreeVoList;
    }

}
