/*
 * Holds one problem tag as an id and a display name; it is Serializable so it can be written
 * inside ProblemTypeBean's parcel list.
 */
package com.calsalia.sc.bean;

import java.io.Serializable;

/**
 * 问题标签
 */
public class ProblemTagBean implements Serializable {

    private String problemLabelId;
    private String problemLabelName;

    public String getProblemLabelId() {
        return problemLabelId;
    }

    public void setProblemLabelId(String problemLabelId) {
        this.problemLabelId = problemLabelId;
    }

    public String getProblemLabelName() {
        return problemLabelName;
    }

    public void setProblemLabelName(String problemLabelName) {
        this.problemLabelName = problemLabelName;
    }
}
