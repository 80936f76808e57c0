/*
 * Gathers all offline records of one task under its task code and travels as JSON, both on disk
 * and through a Parcel. NewQualityOfflineManageDao reads the whole bean, changes one map and
 * writes it all back, deleting the file once the quality maps are empty. writeToParcel and CREATOR
 * pass the same JSON string, so whatever fastjson can round-trip survives passing through an
 * Intent.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个离线任务: everything recorded offline for one task code, kept as one JSON file until it is
 * uploaded. Quality tasks fill the point/standard/problem/focus maps, patrol tasks (isSC) the sc
 * maps.
 */
public class QmTaskManageBean implements Parcelable {


    /**
     * The maps start null and are created by the dao on the first save into each, so readers must
     * allow null as well as empty.
     */
    private String taskCode; // 任务码
    private String taskMemo; // 任务描述
    private int configType; // 1: 重点关注任务
    private HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap; // 点位合格, by task point id
    private HashMap<String, StandardCompleteRequestBean> standardBeanMap; // 标准完成, by task item id
    private HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap; // 问题记录, by task item id
    private HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap; // 重点关注问题, by focus id
    private HashMap<String, PointRequestBean> scpointRequestBeanHashMap; // 巡检点位, by task point id
    private HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap; // 巡检问题, by task point id
    /**
     * btnEnable starts true, and a bean read from JSON without that field keeps the true set here.
     */
    private boolean btnEnable = true; // true是可点击，false是不可点击
    private boolean isSC;

    /**
     * The no-argument constructor lets JSON.parseObject build the bean before filling it through
     * the setters.
     */
    public QmTaskManageBean() {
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

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public HashMap<String, PointQualifyRequestBean> getPointQualifyRequestBeanMap() {
        return pointQualifyRequestBeanMap;
    }

    public void setPointQualifyRequestBeanMap(HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap) {
        this.pointQualifyRequestBeanMap = pointQualifyRequestBeanMap;
    }

    public HashMap<String, StandardCompleteRequestBean> getStandardBeanMap() {
        return standardBeanMap;
    }

    public void setStandardBeanMap(HashMap<String, StandardCompleteRequestBean> standardBeanMap) {
        this.standardBeanMap = standardBeanMap;
    }

    public HashMap<String, ArrayList<ProblemRequestBean>> getProblemRequestBeanMap() {
        return problemRequestBeanMap;
    }

    public void setProblemRequestBeanMap(HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap) {
        this.problemRequestBeanMap = problemRequestBeanMap;
    }

    public HashMap<String, ArrayList<FocusProblemRequestBean>> getFocusBeanMap() {
        return focusBeanMap;
    }

    public void setFocusBeanMap(HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap) {
        this.focusBeanMap = focusBeanMap;
    }

    public HashMap<String, PointRequestBean> getScpointRequestBeanHashMap() {
        return scpointRequestBeanHashMap;
    }

    public void setScpointRequestBeanHashMap(HashMap<String, PointRequestBean> scpointRequestBeanHashMap) {
        this.scpointRequestBeanHashMap = scpointRequestBeanHashMap;
    }

    public HashMap<String, ArrayList<ScReportRequestBean>> getScproblemRequestBeanMap() {
        return scproblemRequestBeanMap;
    }

    public void setScproblemRequestBeanMap(HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap) {
        this.scproblemRequestBeanMap = scproblemRequestBeanMap;
    }

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

    public boolean isSC() {
        return isSC;
    }

    public void setSC(boolean SC) {
        isSC = SC;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelled as its JSON, maps included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string holds the whole bean. CREATOR must read back exactly this one string, so both
        // sides have to change together.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<QmTaskManageBean> CREATOR = new Creator<QmTaskManageBean>() {
        @Override
        public QmTaskManageBean createFromParcel(Parcel in) {
            // Parses the string written by writeToParcel into a fresh bean through the no-argument
            // constructor and setters.
            return JSON.parseObject(in.readString(), QmTaskManageBean.class);
        }

        @Override
        public QmTaskManageBean[] newArray(int size) {
            return new QmTaskManageBean[size];
        }
    };
}
