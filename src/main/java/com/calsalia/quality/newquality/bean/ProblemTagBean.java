/*
 * A problem label that can pass between Android components as a Parcelable, carrying its id, name,
 * parent id and a selection flag.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问题标签（一级或二级）；select 记在列表里是否选中
 */
public class ProblemTagBean implements Parcelable {
    private String id;
    private String name;
    private String parentId;
    /**
     * Written to the parcel too, so a label passed to another screen keeps its checked state.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ProblemTagBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, parentId, then the
     * select byte. Changing one side without the other misreads every later field.
     */
    protected ProblemTagBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.parentId = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        this.select = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.parentId);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ProblemTagBean> CREATOR = new Creator<ProblemTagBean>() {
        @Override
        public ProblemTagBean createFromParcel(Parcel source) {
            return new ProblemTagBean(source);
        }

        @Override
        public ProblemTagBean[] newArray(int size) {
            return new ProblemTagBean[size];
        }
    };
}
