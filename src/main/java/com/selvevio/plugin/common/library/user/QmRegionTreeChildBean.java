/*
 * Represents one node of a region tree whose children are nodes of the same type, with a selection
 * flag kept alongside the region fields, and parcels the whole subtree in one call. writeToParcel
 * writes the node's own values and then hands childList to writeTypedList, which calls
 * writeToParcel on each child, so serialization recurses depth-first. The Parcel constructor
 * mirrors this by creating children through the same CREATOR.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QmRegionTreeChildBean implements Parcelable {
    private String message;
    private String toast;
    private String id;
    private String name;
    private String parentId;
    private String regionId;
    private int relationType;
    private String regionLen;
    /**
     * Children must form a tree: a node reachable from its own childList would make writeToParcel
     * recurse without end.
     */
    private List<QmRegionTreeChildBean> childList;

    /**
     * Not filled from any other field; it is parceled as one byte so the selection survives a
     * parcel round trip.
     */
    private boolean select;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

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

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getRegionLen() {
        return regionLen;
    }

    public void setRegionLen(String regionLen) {
        this.regionLen = regionLen;
    }

    public List<QmRegionTreeChildBean> getChildList() {
        return childList;
    }

    public void setChildList(List<QmRegionTreeChildBean> childList) {
        this.childList = childList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.message);
        parcel.writeString(this.toast);
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.parentId);
        parcel.writeString(this.regionId);
        parcel.writeInt(this.relationType);
        parcel.writeString(this.regionLen);
        // Stored as 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(this.select ? (byte) 1 : (byte) 0);
        // Written last so each node's own values come before its subtree. A root with two leaf
        // children yields the root's nine values, then count 2, then for each child a marker 1,
        // its nine values and its own list (-1 if null, 0 if empty).
        parcel.writeTypedList(this.childList);
    }

    public QmRegionTreeChildBean() {
    }

    protected QmRegionTreeChildBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.parentId = in.readString();
        this.regionId = in.readString();
        this.relationType = in.readInt();
        this.regionLen = in.readString();
        this.select = in.readByte() != 0;
        // Each child reads its own values and its whole subtree before the next sibling starts,
        // matching the depth-first write order.
        this.childList = in.createTypedArrayList(QmRegionTreeChildBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the framework for the root node and by the constructor above for every child, so one
     * instance rebuilds the whole tree.
     */
    public static final Creator<QmRegionTreeChildBean> CREATOR = new Creator<QmRegionTreeChildBean>() {
        @Override
        public QmRegionTreeChildBean createFromParcel(Parcel source) {
            return new QmRegionTreeChildBean(source);
        }

        @Override
        public QmRegionTreeChildBean[] newArray(int size) {
            return new QmRegionTreeChildBean[size];
        }
    };
}
