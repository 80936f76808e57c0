/*
 * Holds one offline task's state: a code, a memo, a button-enabled flag, an isSC flag and five
 * maps of request beans keyed by string. Only the four scalar fields go through Parcel. The maps
 * are neither written nor read, so an instance rebuilt through CREATOR has all five maps null and
 * must have them set again with the setters. The field order in writeToParcel and the parcel
 * constructor must stay in step.
 */
package com.calsalia.sc.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;

import java.util.ArrayList;
import java.util.HashMap;

public class QmTaskManageBean implements Parcelable {

    private String taskCode;  // 任务码
    private String taskMemo; // 任务描述
    /**
     * Starts as true for a bean made with the no-arg constructor; the parcel constructor
     * overwrites it with the stored byte.
     */
    private boolean btnEnable = true;//true是可点击，false是不可点击
    private boolean isSC;
    /**
     * The five maps below are only reachable through their getters and setters and are absent from
     * the parcel form.
     */
    private HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap;
    private HashMap<String, StandardCompleteRequestBean> standardBeanMap;
    private HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap;
    private HashMap<String, PointRequestBean> scpointRequestBeanHashMap;
    private HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap;

    public QmTaskManageBean() {
    }

    /**
     * Reads taskCode, taskMemo, btnEnable and isSC in that order, matching writeToParcel; any new
     * field has to be added at the same position on both sides.
     */
    protected QmTaskManageBean(Parcel in) {
        taskCode = in.readString();
        taskMemo = in.readString();
        // Booleans travel as one byte: for example, a stored 1 gives true, and any nonzero value
        // also reads as true.
        btnEnable = in.readByte() != 0;
        isSC = in.readByte() != 0;
    }

    /**
     * Used by Android to recreate the bean; the result carries only the four parceled fields.
     */
    public static final Creator<QmTaskManageBean> CREATOR = new Creator<QmTaskManageBean>() {
        @Override
        public QmTaskManageBean createFromParcel(Parcel in) {
            return new QmTaskManageBean(in);
        }

        @Override
        public QmTaskManageBean[] newArray(int size) {
            return new QmTaskManageBean[size];
        }
    };

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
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

    /**
     * Returns the held map itself, not a copy, so changes made by the caller show up in this bean.
     */
    public HashMap<String, StandardCompleteRequestBean> getStandardBeanMap() {
        return standardBeanMap;
    }

    public void setStandardBeanMap(HashMap<String, StandardCompleteRequestBean> standardBeanMap) {
        this.standardBeanMap = standardBeanMap;
    }

    public HashMap<String, PointQualifyRequestBean> getPointQualifyRequestBeanMap() {
        return pointQualifyRequestBeanMap;
    }

    public void setPointQualifyRequestBeanMap(HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap) {
        this.pointQualifyRequestBeanMap = pointQualifyRequestBeanMap;
    }

    public HashMap<String, ArrayList<ProblemRequestBean>> getProblemRequestBeanMap() {
        return problemRequestBeanMap;
    }

    public void setProblemRequestBeanMap(HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap) {
        this.problemRequestBeanMap = problemRequestBeanMap;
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

    public boolean isSC() {
        return isSC;
    }

    /**
     * The parameter is named SC and is stored into isSC.
     */
    public void setSC(boolean SC) {
        isSC = SC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskCode);
        dest.writeString(taskMemo);
        // Writes 1 for true and 0 for false, which the parcel constructor turns back into booleans
        // by testing for nonzero.
        dest.writeByte((byte) (btnEnable ? 1 : 0));
        dest.writeByte((byte) (isSC ? 1 : 0));
    }
}
