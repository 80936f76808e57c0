/*
 * Describes a problem type with its tags and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: id, then name, then the tag list.
 */
package com.calsalia.sc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题类型与其标签 (agent/app/getProblemLabelList)
 */
public class ProblemTypeBean implements Parcelable {

    private String problemTypeId;
    private String problemTypeName;
    private List<ProblemTagBean> problemLabelList;

    public ProblemTypeBean() {
    }

    protected ProblemTypeBean(Parcel in) {
        problemTypeId = in.readString();
        problemTypeName = in.readString();
        // The list is created before readList fills it, so a bean read from a parcel always has a
        // non-null list, which is empty when nothing was written.
        problemLabelList = new ArrayList<>();
        // Tags are read back with ProblemTagBean's class loader because writeList stored them as
        // Serializable values.
        in.readList(problemLabelList, ProblemTagBean.class.getClassLoader());
    }

    public static final Creator<ProblemTypeBean> CREATOR = new Creator<ProblemTypeBean>() {
        @Override
        public ProblemTypeBean createFromParcel(Parcel in) {
            return new ProblemTypeBean(in);
        }

        @Override
        public ProblemTypeBean[] newArray(int size) {
            return new ProblemTypeBean[size];
        }
    };

    public String getProblemTypeId() {
        return problemTypeId;
    }

    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    public String getProblemTypeName() {
        return problemTypeName;
    }

    public void setProblemTypeName(String problemTypeName) {
        this.problemTypeName = problemTypeName;
    }

    public List<ProblemTagBean> getProblemLabelList() {
        return problemLabelList;
    }

    public void setProblemLabelList(List<ProblemTagBean> problemLabelList) {
        this.problemLabelList = problemLabelList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(problemTypeId);
        dest.writeString(problemTypeName);
        dest.writeList(problemLabelList);
    }
}
