/*
 * Serializable request that collects one evaluation: two int values, user, organ and job ids, free
 * text, a list of selected dictionary ids and a list of AccessBean entries. Every setter assigns
 * the reference it receives, so callers and the bean share the same list instances. Fields not set
 * keep Java defaults: 0 for the ints and null for the rest.
 */
package com.calsalia.property.crm.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrmEvaluationRequestBean implements Serializable {
    /**
     * evaluate and evalueateFlag are plain ints, so an unset value reads as 0 rather than null.
     */
    private int evaluate;
    private int evalueateFlag;
    private String userId;
    private String organId;
    private String jobId;
    private String evalueateText;
    /**
     * Ids are Long here, while CrmEvaluationRulerBean.DictDto keeps dictId as a String, so ids
     * taken from that bean need converting before they go into this list.
     */
    private List<Long> dictIdList;
    /**
     * Typed as ArrayList rather than List, so the setter only accepts an ArrayList.
     */
    private ArrayList<AccessBean> evaluotherInfo;

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public int getEvalueateFlag() {
        return evalueateFlag;
    }

    public void setEvalueateFlag(int evalueateFlag) {
        this.evalueateFlag = evalueateFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getEvalueateText() {
        return evalueateText;
    }

    public void setEvalueateText(String evalueateText) {
        this.evalueateText = evalueateText;
    }

    public List<Long> getDictIdList() {
        return dictIdList;
    }

    public void setDictIdList(List<Long> dictIdList) {
        this.dictIdList = dictIdList;
    }

    public ArrayList<AccessBean> getEvaluotherInfo() {
        return evaluotherInfo;
    }

    public void setEvaluotherInfo(ArrayList<AccessBean> evaluotherInfo) {
        this.evaluotherInfo = evaluotherInfo;
    }
}
